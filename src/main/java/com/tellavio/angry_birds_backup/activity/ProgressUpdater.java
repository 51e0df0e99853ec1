package com.tellavio.angry_birds_backup.activity;

import android.widget.Toast;

import com.tellavio.angry_birds_backup.R;

final class ProgressUpdater implements Runnable
{

    private MainActivity activity;
    private final boolean visible;

    ProgressUpdater(MainActivity activity, final boolean visible)
    {
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run()
    {
        activity.setProgressBarVisibility(visible);

        // Hiding marks a finished task, so it also shows the done message and rechecks whether
        // restore is possible.
        if (!visible)
        {
            Toast.makeText(activity, R.string.done, Toast.LENGTH_SHORT).show();
            activity.refreshRestoreButton();
        }
    }
}
