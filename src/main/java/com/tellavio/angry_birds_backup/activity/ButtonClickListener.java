/*
 * Routes clicks from the activity's three buttons: backup and restore each start a copy task
 * through runAfterStopping, and the third opens a store search, showing a short message when no
 * app can open it.
 */
package com.tellavio.angry_birds_backup.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tellavio.angry_birds_backup.R;

final class ButtonClickListener implements View.OnClickListener
{

    private MainActivity activity;

    ButtonClickListener(MainActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        // Views are compared by identity against the activity's fields, so a click from any other
        // view does nothing.
        if (activity.backupButton == view)
        {
            activity.runAfterStopping(new BackupTask(activity));
        }
        else if (activity.restoreButton == view)
        {
            activity.runAfterStopping(new RestoreTask(activity));
        }
        else if (activity.getMoreButton == view)
        {
            // ActivityNotFoundException is thrown by startActivity when no installed app handles
            // the market scheme.
            try
            {
                Intent intent = new Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://search?q=pub:\"Sample Publisher\""));
                activity.startActivity(intent);
            }
            catch (ActivityNotFoundException e)
            {
                Toast.makeText(activity, R.string.error_no_android_market,
                        Toast.LENGTH_SHORT).show();
            }
        }
    }
}
