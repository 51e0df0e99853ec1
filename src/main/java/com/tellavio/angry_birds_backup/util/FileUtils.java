/*
 * Builds each game's save file paths, both in its private data folder and in the external backup
 * folder, and copies files pairwise between such arrays. Both path builders return arrays in the
 * order of Settings.saveFileNames, which is what lets copyFiles match sources and targets by
 * index.
 */
package com.tellavio.angry_birds_backup.util;

import android.os.Environment;

import com.tellavio.angry_birds_backup.config.Settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class FileUtils
{

    private FileUtils()
    {
    }


    /**
     * Always ends with a slash, because file names are appended directly; with storage at
     * /mnt/sdcard it is /mnt/sdcard/tellavio/angry_birds_backup/.
     */
    public static String getBackupPath()
    {
        String sdPath = Environment.getExternalStorageDirectory().getPath();
        return sdPath + "/tellavio/angry_birds_backup/";
    }

    /**
     * Copies sourceFiles[i] to targetFiles[i], so targetFiles needs at least as many entries as
     * sourceFiles. Missing sources are skipped, and a failed copy is logged, so the remaining files
     * are still copied; returns false when any copy failed.
     */
    public static boolean copyFiles(final File[] sourceFiles,
            final File[] targetFiles)
    {
        // Starts true and is only ever cleared, so any failure makes the result false; with an
        // empty source array it stays true.
        boolean copied = true;

        for (int i = 0; i < sourceFiles.length; i++)
        {
            final File sourceFile = sourceFiles[i];
            final File targetFile = targetFiles[i];

            // A missing source leaves its target untouched.
            if (sourceFile.exists())
            {
                InputStream inputStream = null;
                OutputStream outputStream = null;

                try
                {
                    inputStream = new FileInputStream(sourceFile);
                    // FileOutputStream truncates an existing target, so a copy that fails partway
                    // can leave a shortened file.
                    outputStream = new FileOutputStream(targetFile);

                    byte[] buffer = new byte[Settings.bufferSize];
                    int readBytes = 0;

                    // read returns -1 at end of file, and only readBytes bytes are written because
                    // the last read may fill the buffer partly; for example, a 10000-byte file
                    // with an 8192-byte buffer gives reads of 8192 and 1808, then -1.
                    while ((readBytes = inputStream.read(buffer)) != -1)
                    {
                        outputStream.write(buffer, 0, readBytes);
                    }
                }
                catch (Exception e)
                {
                    copied = false;
                    if (Settings.debugEnabled)
                    {
                        e.printStackTrace();
                    }
                }
                finally
                {
                    try
                    {
                        // A stream stays null when its constructor threw, for example when the
                        // source cannot be opened, so each is checked before closing.
                        if (outputStream != null)
                        {
                            outputStream.close();
                        }

                        if (inputStream != null)
                        {
                            inputStream.close();
                        }
                    }
                    catch (IOException e)
                    {
                        copied = false;
                        if (Settings.debugEnabled)
                        {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }

        return copied;
    }

    public static File[] getInternalFiles(final String appPackage)
    {
        // One entry per save file name, all in the same folder, for example /data/data/ followed
        // by the package name and /files/highscores.lua.
        File[] files = new File[Settings.saveFileNames.length];
        for (int i = 0; i < files.length; i++)
        {
            String path = String.format("/data/data/%s/files/", appPackage);
            files[i] = new File(path + Settings.saveFileNames[i]);
        }

        return files;
    }

    public static boolean isSdMounted()
    {
        String state = Environment.getExternalStorageState();
        // Only the fully mounted state counts; a read-only mount or any other state gives false.
        return Environment.MEDIA_MOUNTED.equals(state);
    }

    public static File[] getBackupFiles(final String appPackage)
    {
        File[] files = new File[Settings.saveFileNames.length];
        for (int i = 0; i < files.length; i++)
        {
            String path = getBackupPath();
            // The package name and an underscore prefix each file name, so all games share one
            // backup folder without clashing, for example the package name followed by
            // _settings.lua.
            files[i] = new File(path + appPackage + "_"
                    + Settings.saveFileNames[i]);
        }

        return files;
    }
}
