/*
 * Builds the plain-text body of the debug report mail: Android release, model, whether external
 * storage is mounted, then one line per internal and per backup save file of each game with its
 * path, existence, read and write access and length.
 */
package com.tellavio.angry_birds_backup.util;

import android.os.Build;

import com.tellavio.angry_birds_backup.config.Settings;

import java.io.File;

public final class DebugReport
{

    private DebugReport()
    {
    }


    public static String buildReport()
    {
        StringBuilder result = new StringBuilder();

        result.append("\n\n");
        result.append("Android: " + Build.VERSION.RELEASE + "\n");
        result.append("Model: " + Build.MODEL + "\n");
        result.append("SD mounted: " + FileUtils.isSdMounted() + "\n");

        for (String gamePackage : Settings.gamePackages)
        {
            for (File file : FileUtils.getInternalFiles(gamePackage))
            {
                result.append(describeFile(file));
                result.append("\n");
            }

            for (File file : FileUtils.getBackupFiles(gamePackage))
            {
                result.append(describeFile(file));
                result.append("\n");
            }
        }

        return result.toString();
    }

    private static String describeFile(File file)
    {
        // File.length gives 0 for a missing file, so the exists flag tells a missing file from an
        // empty one.
        return file.getAbsolutePath() + " exists: " + file.exists()
                + " canRead: " + file.canRead() + " canWrite: "
                + file.canWrite() + " length: " + file.length();
    }
}
