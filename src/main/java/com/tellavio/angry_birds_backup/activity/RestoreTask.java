/*
 * Copies each game's backup files back into its private data folder on the worker thread, then
 * clears the busy state, flagging failure if any copy failed.
 */
package com.tellavio.angry_birds_backup.activity;

import com.tellavio.angry_birds_backup.config.Settings;
import com.tellavio.angry_birds_backup.util.FileUtils;

final class RestoreTask implements Runnable
{

    private MainActivity activity;

    RestoreTask(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        boolean copied = true;

        for (int i = 0; i < Settings.gamePackages.length; i++)
        {
            String packageName = Settings.gamePackages[i];

            // A game with no backup files is skipped by copyFiles, so its current saves stay as
            // they are.
            copied &= FileUtils.copyFiles(FileUtils.getBackupFiles(packageName),
                    FileUtils.getInternalFiles(packageName));
        }

        activity.setBusy(false, !copied);
    }
}
