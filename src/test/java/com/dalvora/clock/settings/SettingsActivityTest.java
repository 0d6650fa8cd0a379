/*
 * Drives SettingsActivity end to end through its views. Each test opens an activity over the app's
 * default SharedPreferences, clicks rows and switches, and answers the dialogs they open. It then
 * checks the stored preference values and what a reopened activity shows. Ad loading is checked
 * through the setting_count visit counter and AdManager's pending impressions for clock_setting.
 * The last test hosts ThemedRingtonePreference alone in a bare BaseActivity.
 */
package com.dalvora.clock.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvora.clock.AppTestBase;
import com.digi.alarmclock.widget.R;

import org.common.BaseActivity;
import org.common.CallEndSettings;
import org.common.SwipeSettings;
import org.jalnelin.AdManager;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class SettingsActivityTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

    @Before
    public void installSounds() {
        // a.ogg comes first, so it is the alarm sound the screen starts with.
        installAlarmSounds(app, "file:///alarms/a.ogg", "file:///alarms/b.ogg");
    }

    private SettingsActivity open() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    private String text(SettingsActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks item `which` in the list of the latest dialog, or cancels it when which is -1. */
    private void choose(int which) {
        // Reaches only the latest framework AlertDialog; the ringtone picker uses the support
        // dialog, so pickInRingtonePicker handles it instead.
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        if (which < 0) {
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        } else {
            shadowOf(dialog).clickOnItem(which);
        }
    }

    private void pickInRingtonePicker(int which) {
        // Idling runs pending main-looper work so the picker is the latest dialog; the click then
        // goes through the list the way a tap would, with position and id both equal to which.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ListView list = ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        list.performItemClick(list.getChildAt(which), which, which);
    }

    @Test
    public void openingShowsSavedValuesAndLoadsTheAd() {
        // Values are stored before opening, so the screen must read them while it is created; rows
        // without a stored value show defaults such as 5 minutes.
        prefs.edit().putString("snooze_duration", "10").putBoolean("timer_vibrate", true).apply();
        CallEndSettings.getInstance().setEnabled(true);
        SettingsActivity activity = open();
        assertEquals("Settings", ((android.support.v7.widget.Toolbar) activity.findViewById(R.id.ey)).getTitle());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("10 minutes", text(activity, R.id.qe));
        assertEquals("5 minutes", text(activity, R.id.qg));
        assertEquals("Clock", text(activity, R.id.ql));
        assertEquals("a.ogg", text(activity, R.id.qj));
        assertTrue(((CompoundButton) activity.findViewById(R.id.qq)).isChecked());
        assertTrue(((CompoundButton) activity.findViewById(R.id.tk)).isChecked());
        assertFalse(((CompoundButton) activity.findViewById(R.id.tp)).isChecked());
        // The first visit moves setting_count from 0 to 1 and loads the ad, which leaves an
        // impression pending.
        assertEquals(1, prefs.getInt("setting_count", 0));
        assertTrue(AdManager.getInstance(app).hasPendingImpressions("clock_setting"));
    }

    @Test
    public void adLoadsOnlyOnEveryFourthVisitAfterTheFirst() {
        // Starting at 3, the first open makes 4 and loads nothing, and the second makes 5 and
        // loads, so loads fall on visits 1, 5, 9 and so on.
        prefs.edit().putInt("setting_count", 3).apply();
        open();
        assertFalse(AdManager.getInstance(app).hasPendingImpressions("clock_setting"));
        open();
        assertEquals(5, prefs.getInt("setting_count", 0));
        assertTrue(AdManager.getInstance(app).hasPendingImpressions("clock_setting"));
    }

    @Test
    public void choiceRowsSaveThePickShowItAfterReopeningAndCancelKeepsIt() {
        // Each pair is a row to click and the view that shows its value; all four go through the
        // same steps.
        int[][] rows = {{R.id.qd, R.id.qe}, {R.id.qf, R.id.qg}, {R.id.qm, R.id.qn}, {R.id.qo, R.id.qp}};
        SettingsActivity activity = open();
        for (int[] row : rows) {
            activity.findViewById(row[0]).performClick();
            // With nothing stored, each dialog opens with its first item checked.
            assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
            // Item 2 is picked, then a reopened dialog is cancelled, which must leave the pick in
            // place.
            choose(2);
            activity.findViewById(row[0]).performClick();
            choose(-1);
        }
        // The same index stores each row's own value, and a fresh activity must turn these back
        // into the texts in shown.
        assertEquals("15", prefs.getString("snooze_duration", ""));
        assertEquals("15", prefs.getString("silence_after", ""));
        assertEquals("30", prefs.getString("notify_upcoming", ""));
        assertEquals("7", prefs.getString("first_day_of_week", ""));
        activity = open();
        String[] shown = {"15 minutes", "15 minutes", "30 minutes before", "Saturday"};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(shown[i], text(activity, rows[i][1]));
        }
    }

    @Test
    public void leavingReportsWhetherTheTimePickerStyleChanged() {
        // The controller is kept so the same activity can be recreated, as after a configuration
        // change.
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        controller.get().findViewById(R.id.qk).performClick();
        choose(1);
        assertEquals("Spinner", prefs.getString("time_picker_style", ""));
        // The recreated activity must still know the style changed, since the result is read from
        // it.
        SettingsActivity activity = controller.recreate().get();
        assertEquals("Spinner", text(activity, R.id.ql));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("com.digi.alarmclock.widget.THEME_CHANGED", false));

        // In a new activity where the dialog is cancelled, leaving through the home item must also
        // set a result; checking with a default of true makes a missing extra fail the test.
        activity = open();
        activity.findViewById(R.id.qk).performClick();
        choose(-1);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("com.digi.alarmclock.widget.THEME_CHANGED", true));
    }

    @Test
    public void volumeRowKeepsTheLevelAndDateRowOpensSystemDateSettings() {
        SettingsActivity activity = open();
        AudioManager audio = (AudioManager) app.getSystemService(AudioManager.class);
        // The level is set after opening, and clicking that row must leave the alarm stream at 3.
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0);
        activity.findViewById(R.id.qh).performClick();
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
        activity.findViewById(R.id.qb).performClick();
        // The date row only starts the system date settings screen, seen as the next started
        // activity.
        assertEquals("android.settings.DATE_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void timerRingtoneIsPickedSavedAndShownAndRequestOneSetsTheDefault() {
        // With the system alarm sound cleared, the ringtone text starts empty.
        Settings.System.putString(app.getContentResolver(), Settings.System.ALARM_ALERT, null);
        SettingsActivity activity = open();
        assertEquals("", text(activity, R.id.qj));
        activity.findViewById(R.id.qi).performClick();
        // Picker position 0 stores the default alarm URI, and the row shows a label starting with
        // Default.
        pickInRingtonePicker(0);
        assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI.toString(), prefs.getString("timer_ringtone", ""));
        assertTrue(text(activity, R.id.qj).startsWith("Default"));

        // With the stored value cleared, a picker result handed straight to the fragment must
        // still update the row, here to b.ogg.
        prefs.edit().putString("timer_ringtone", "").apply();
        SettingsFragment fragment = (SettingsFragment) activity.getFragmentManager().findFragmentByTag("settings");
        fragment.onActivityResult(1, android.app.Activity.RESULT_OK,
            new Intent().putExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI, Uri.parse("file:///alarms/b.ogg")));
        assertEquals("b.ogg", text(activity, R.id.qj));
    }

    @Test
    public void switchesSaveTheirState() {
        // Every switch starts off, so one click each turns all seven on; timer_vibrate and
        // SwipeSettings confirm that two of them reach their stores.
        int[] switches = {R.id.qq, R.id.tk, R.id.tl, R.id.tm, R.id.tn, R.id.to, R.id.tp};
        SettingsActivity activity = open();
        for (int id : switches) {
            activity.findViewById(id).performClick();
        }
        assertTrue(prefs.getBoolean("timer_vibrate", false));
        assertTrue(SwipeSettings.isEnabled());
        activity = open();
        for (int id : switches) {
            assertTrue(((CompoundButton) activity.findViewById(id)).isChecked());
        }
    }

    /** A preference screen holding one ThemedRingtonePreference under the key "ring". */
    public static class RingtoneScreen extends PreferenceFragment {
        ThemedRingtonePreference preference;

        @Override
        public void onCreate(android.os.Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The screen is built in code, so this preference is its only entry, and it gets its
            // key before it is added.
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(getActivity());
            preference = new ThemedRingtonePreference(getActivity());
            preference.setKey("ring");
            screen.addPreference(preference);
            setPreferenceScreen(screen);
        }
    }

    @Test
    public void themedRingtonePreferencePicksThroughThePickerAndSavesWhatListenersAccept() {
        // A plain BaseActivity hosts the screen, so SettingsActivity's own fragment plays no part.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        RingtoneScreen screen = new RingtoneScreen();
        // commitNow runs the transaction at once, so onCreate has built the preference before the
        // next line.
        activity.getFragmentManager().beginTransaction().add(screen, "screen").commitNow();
        ThemedRingtonePreference preference = screen.preference;
        // The default value is the current system alarm sound, a.ogg from installSounds.
        assertEquals("file:///alarms/a.ogg", preference.onGetDefaultValue(null, 0));

        final boolean[] accept = {false};
        // The listener's answer is read from the array, so one lambda can refuse the first pick
        // and accept later ones.
        preference.setOnPreferenceChangeListener((changed, value) -> accept[0]);
        preference.performClick(screen.getPreferenceScreen());
        pickInRingtonePicker(0);
        // A refused change stores nothing under ring.
        assertFalse(prefs.contains("ring"));

        accept[0] = true;
        // The picker opened by this click is answered only after a second preference with the same
        // key has been added and restored from empty state, and the pick must still be saved under
        // ring.
        preference.performClick(screen.getPreferenceScreen());
        ThemedRingtonePreference restored = new ThemedRingtonePreference(activity);
        restored.setKey("ring");
        screen.getPreferenceScreen().addPreference(restored);
        restored.setOnPreferenceChangeListener((changed, value) -> accept[0]);
        restored.onRestoreInstanceState(android.preference.Preference.BaseSavedState.EMPTY_STATE);
        pickInRingtonePicker(0);
        // Picker position 0 saves the default alarm URI, not a concrete sound file.
        assertEquals(Settings.System.DEFAULT_ALARM_ALERT_URI.toString(), prefs.getString("ring", ""));
    }
}
