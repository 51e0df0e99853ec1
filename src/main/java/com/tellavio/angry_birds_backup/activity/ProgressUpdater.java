package com.tellavio.angry_birds_backup.activity;

import android.widget.Toast;

import com.tellavio.angry_birds_backup.R;

final class ProgressUpdater implements Runnable
{

    private MainActivity activity;
    private final boolean visible;
    private final boolean failed;

    ProgressUpdater(MainActivity activity, final boolean visible, final boolean failed)
    {
        this.activity = activity;
        this.visible = visible;
        this.failed = failed;
    }

    @Override
    public final void run()
    {
        activity.setProgressBarIndeterminateVisibility(visible);

        // No second task may copy the same files while one runs.
        activity.backupButton.setEnabled(!visible);
        activity.restoreButton.setEnabled(!visible);

        // Hiding marks a finished task, so it also shows the done or failure message and rechecks
        // whether restore is possible.
        if (!visible)
        {
            Toast.makeText(activity, failed ? R.string.error_copy_failed : R.string.done,
                    Toast.LENGTH_SHORT).show();
            activity.refreshRestoreButton();
        }
    }
}
