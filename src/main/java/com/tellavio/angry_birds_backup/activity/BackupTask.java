/*
 * Backs up each game's save files from its private data folder into the external backup folder, on
 * the worker thread that runAfterStopping starts, and ends by clearing the busy state with the
 * overall result.
 */
package com.tellavio.angry_birds_backup.activity;

import com.tellavio.angry_birds_backup.config.Settings;
import com.tellavio.angry_birds_backup.util.FileUtils;

import java.io.File;

final class BackupTask implements Runnable
{

    private MainActivity activity;

    BackupTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        new File(FileUtils.getBackupPath()).mkdirs();

        boolean copied = true;

        for (int i = 0; i < Settings.gamePackages.length; i++)
        {
            String packageName = Settings.gamePackages[i];

            // The &= keeps a single false, so one failed game does not stop later games from being
            // copied.
            copied &= FileUtils.copyFiles(FileUtils.getInternalFiles(packageName),
                    FileUtils.getBackupFiles(packageName));
        }

        // Done is reported only when every copy succeeded.
        activity.setBusy(false, !copied);
    }
}
