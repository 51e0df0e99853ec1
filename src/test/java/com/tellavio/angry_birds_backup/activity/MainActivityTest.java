/*
 * Drives MainActivity under Robolectric against the real FileUtils paths. Each test writes save or
 * backup files, builds the activity with storage mounted, then clicks a button or menu item and
 * checks files, button states, toasts or started intents. Backup and restore end on the main
 * looper, so clickAndWait polls until a new toast appears. All tests share the saves array, and
 * removeSaveFiles clears it after each one.
 */
package com.tellavio.angry_birds_backup.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.Window;
import android.widget.Button;

import com.tellavio.angry_birds_backup.R;
import com.tellavio.angry_birds_backup.config.Settings;
import com.tellavio.angry_birds_backup.util.FileUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest
{

    private static final String GAME = Settings.gamePackages[0];

    /**
     * Paths of the first game's save slots; tests put settings text in slot 0 and scores text in
     * slot 1.
     */
    private final File[] saves = FileUtils.getInternalFiles(GAME);

    @After
    public void removeSaveFiles()
    {
        for (File file : saves)
        {
            file.delete();
        }
        // File.delete only removes empty directories, so these two parent levels go away only when
        // nothing else is left in them; failures are ignored.
        saves[0].getParentFile().delete();
        saves[0].getParentFile().getParentFile().delete();
    }

    private static void write(File file, String text) throws Exception
    {
        // The save and backup directories may not exist yet, so they are created before writing.
        file.getParentFile().mkdirs();
        Files.writeString(file.toPath(), text);
    }

    private static String read(File file) throws Exception
    {
        return Files.readString(file.toPath());
    }

    private static MainActivity start()
    {
        // Storage is marked mounted before setup; backupWithoutStorageCopiesNothing changes it
        // only after start.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Clicks, checks that no second task can start, and waits until the worker thread has posted
     * its end to the main looper; returns the message that it shows.
     */
    private static String clickAndWait(MainActivity activity, Button button) throws Exception
    {
        // Baseline count: the loop waits up to 500 × 10 ms = 5 s for it to grow; on timeout the
        // older latest toast is returned and the caller's assertion fails.
        int toasts = ShadowToast.shownToastCount();
        button.performClick();
        // Checked right after the click, before the looper runs, so both buttons must be disabled
        // synchronously.
        assertFalse(activity.backupButton.isEnabled());
        assertFalse(activity.restoreButton.isEnabled());
        for (int i = 0; i < 500 && ShadowToast.shownToastCount() == toasts; i++)
        {
            Thread.sleep(10);
            // Runs runnables posted to the main thread, including the one the worker posts when it
            // ends.
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void mainScreenEnablesRestoreOnlyWithABackup() throws Exception
    {
        MainActivity activity = start();
        assertNotNull(activity.findViewById(R.id.ad));
        assertTrue(activity.backupButton.isEnabled());
        assertFalse(activity.restoreButton.isEnabled());

        // A backup of the third game's slot 1 is enough; the second start() builds a new activity,
        // which reads backup state again.
        write(FileUtils.getBackupFiles(Settings.gamePackages[2])[1], "scores");
        assertTrue(start().restoreButton.isEnabled());
    }

    @Test
    public void backupCopiesTheSaveFiles() throws Exception
    {
        write(saves[0], "settings");
        MainActivity activity = start();

        assertEquals(activity.getString(R.string.done),
                clickAndWait(activity, activity.backupButton));

        File[] backups = FileUtils.getBackupFiles(GAME);
        assertEquals("settings", read(backups[0]));
        // Only slot 0 had a save, so no backup is created for the missing slot 1.
        assertFalse(backups[1].exists());
        assertTrue(activity.backupButton.isEnabled());
        assertTrue(activity.restoreButton.isEnabled());

        // A directory where slot 1's file should be makes the next backup fail with the copy
        // error.
        saves[1].mkdirs();
        assertEquals(activity.getString(R.string.error_copy_failed),
                clickAndWait(activity, activity.backupButton));
    }

    @Test
    public void backupWithoutStorageCopiesNothing() throws Exception
    {
        write(saves[0], "settings");
        MainActivity activity = start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);

        // Plain performClick suffices: the storage check and its toast happen on the click itself,
        // before any worker runs.
        activity.backupButton.performClick();

        assertEquals(activity.getString(R.string.error_sd_missing),
                ShadowToast.getTextOfLatestToast());
        assertFalse(FileUtils.getBackupFiles(GAME)[0].exists());
    }

    @Test
    public void restoreCopiesTheBackupsBack() throws Exception
    {
        // The old content is longer than the backup, so an exact match below shows restore
        // replaces the whole file rather than overwriting its start.
        write(saves[0], "much longer old settings");
        write(saves[1], "scores");
        write(FileUtils.getBackupFiles(GAME)[0], "saved settings");
        MainActivity activity = start();

        assertEquals(activity.getString(R.string.done),
                clickAndWait(activity, activity.restoreButton));

        assertEquals("saved settings", read(saves[0]));
        // Slot 1 had no backup, so restore leaves its save unchanged.
        assertEquals("scores", read(saves[1]));
    }

    @Test
    public void getMoreOpensTheMarketOrTellsItIsMissing()
    {
        MainActivity activity = start();

        activity.getMoreButton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://search?q=pub:\"Sample Publisher\"", intent.getDataString());

        // With checkActivities(true) startActivity throws when no activity can handle the intent,
        // which drives the missing-market branch.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.getMoreButton.performClick();
        assertEquals(activity.getString(R.string.error_no_android_market),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void reportItemSendsTheDebugReport()
    {
        MainActivity activity = start();
        // Fires the report item as if chosen from the options menu; true means the activity
        // handled it.
        assertTrue(activity.getWindow().performPanelIdentifierAction(
                Window.FEATURE_OPTIONS_PANEL, R.id.send_report, 0));

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, intent.getAction());
        String report = intent.getStringExtra(Intent.EXTRA_TEXT);
        // The report must name the save and backup path of every slot of every game package.
        for (String gamePackage : Settings.gamePackages)
        {
            for (int i = 0; i < Settings.saveFileNames.length; i++)
            {
                assertTrue(report.contains(FileUtils.getInternalFiles(gamePackage)[i].getPath()));
                assertTrue(report.contains(FileUtils.getBackupFiles(gamePackage)[i].getPath()));
            }
        }

        shadowOf(activity.getApplication()).checkActivities(true);
        activity.getWindow().performPanelIdentifierAction(
                Window.FEATURE_OPTIONS_PANEL, R.id.send_report, 0);
        assertEquals(activity.getString(R.string.error_no_mail_app),
                ShadowToast.getTextOfLatestToast());
    }
}
