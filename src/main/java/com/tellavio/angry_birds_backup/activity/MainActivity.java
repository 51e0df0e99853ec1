/*
 * Hosts the app screen: onCreate wires the three buttons to one listener, enables restore by
 * whether any backup exists, and loads an ad. A backup or restore click goes to runAfterStopping,
 * which marks the screen busy, stops the game processes and starts the copy task on a new thread.
 * The task ends with setBusy, which posts a ProgressUpdater to re-enable the buttons and recheck
 * restore. The options menu mails a debug report.
 */
package com.tellavio.angry_birds_backup.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.Window;
import android.widget.Button;
import android.widget.Toast;

import com.tellavio.angry_birds_backup.R;
import com.tellavio.angry_birds_backup.config.Settings;
import com.tellavio.angry_birds_backup.util.DebugReport;
import com.tellavio.angry_birds_backup.util.FileUtils;
import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.io.File;

public class MainActivity extends Activity
{
    /**
     * Package-private so the listener and ProgressUpdater can compare and enable them; they are
     * set in onCreate and are null before it.
     */
    Button backupButton;
    Button restoreButton;
    Button getMoreButton;

    /**
     * Enables restore when at least one backup file of any game exists; for example, a single
     * game's highscores backup is enough.
     */
    final void refreshRestoreButton()
    {
        boolean restorePossible = false;

        for (String gamePackage : Settings.gamePackages)
        {
            for (File file : FileUtils.getBackupFiles(gamePackage))
            {
                if (file.exists())
                {
                    restorePossible = true;
                    // The break leaves only the inner loop, so the other games are still scanned,
                    // which does not change the result.
                    break;
                }
            }
        }

        restoreButton.setEnabled(restorePossible);

    }

    /**
     * Needs mounted external storage. The task runs on its own thread, keeping file copying off
     * the UI thread, and must end with setBusy(false, failed).
     */
    synchronized void runAfterStopping(final Runnable task)
    {
        // Without mounted storage nothing is stopped or started, so the busy state is never
        // entered.
        if (FileUtils.isSdMounted())
        {
            setBusy(true, false);

            // stop the game processes before copying their save files
            ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            for (String appPackage : Settings.gamePackages)
            {
                activityManager.restartPackage(appPackage);
            }

            // Clicks arrive on the UI thread, where runOnUiThread runs the update at once, so both
            // copy buttons are already disabled when this thread starts.
            new Thread(task).start();
        }
        else
        {
            Toast.makeText(this, R.string.error_sd_missing, Toast.LENGTH_SHORT)
                    .show();
        }
    }

    /**
     * Can be called from the worker thread, since the update is posted to the UI thread. failed
     * tells, when busy ends, that a copy failed.
     */
    void setBusy(boolean busy, boolean failed)
    {
        runOnUiThread(new ProgressUpdater(this, busy, failed));
    }



    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The feature must be requested before setContentView, or Android throws; it enables the
        // title-bar spinner that ProgressUpdater toggles.
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.main);

        // initialize buttons

        backupButton = findViewById(R.id.button_backup);
        restoreButton = findViewById(R.id.button_restore);
        getMoreButton = findViewById(R.id.button_get_more);

        ButtonClickListener buttonClickListener = new ButtonClickListener(this);
        backupButton.setOnClickListener(buttonClickListener);
        restoreButton.setOnClickListener(buttonClickListener);
        getMoreButton.setOnClickListener(buttonClickListener);

        // Called after the buttons are looked up, since it uses restoreButton.
        refreshRestoreButton();

        // initialize ads

        AdView adView = findViewById(R.id.ad);
        adView.loadAd(new AdRequest());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.options_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            case R.id.send_report:
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");

                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "feedback@mail.example" });
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Angry Birds Backup Debug Report");
                emailIntent.putExtra(Intent.EXTRA_TEXT, DebugReport.buildReport());

                try
                {
                    startActivity(emailIntent);
                }
                catch (ActivityNotFoundException e)
                {
                    Toast.makeText(this, R.string.error_no_mail_app, Toast.LENGTH_SHORT).show();
                }
                break;
        }
        // Returns true for every item, including ones the switch does not handle.
        return true;
    }
}
