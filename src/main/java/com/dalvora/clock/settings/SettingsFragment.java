/*
 * Builds the alarm settings screen from its own inflated layout, showing each stored setting as a
 * label or switch and letting the user change it. onCreateView binds the views, loads parallel
 * value and label arrays, turns each stored value into its label through indexOf, sets the
 * switches, and only then attaches their listeners. Taps reach onViewClicked, which opens a
 * single-choice dialog, the system volume panel, the date settings or a ringtone picker. The
 * picker reports back through onRingtonePicked, which stores the URI and refreshes the title. The
 * arrays and view fields filled in onCreateView are state that the click paths read, so they must
 * exist before any tap.
 */
package com.dalvora.clock.settings;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.RingtonePreference;
import android.provider.Settings;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.digi.alarmclock.widget.R;

import org.common.AlarmPrefs;
import org.common.BaseActivity;
import org.common.CallEndSettings;
import org.common.CallEndSwitchListener;
import org.common.ChoiceDialogCancelListener;
import org.common.ChoiceDialogItemListener;
import org.common.ExitCleanSettings;
import org.common.ExitCleanSwitchListener;
import org.common.LockCleanSettings;
import org.common.LockCleanSwitchListener;
import org.common.OnRingtonePickedListener;
import org.common.RingtonePickerLauncher;
import org.common.SpeedRecordSettings;
import org.common.SpeedRecordSwitchListener;
import org.common.SwipeSettings;
import org.common.SwipeSwitchListener;
import org.common.TimePickerStyleCancelListener;
import org.common.TimePickerStyleItemListener;
import org.common.TimerVibrateSwitchListener;
import org.common.WifiSettings;
import org.common.WifiSwitchListener;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener, OnRingtonePickedListener {

    @Bind(R.id.qb)
    LinearLayout setSystemDate;
    @Bind(R.id.qa)
    ScrollView settingsScrollview;
    @Bind(R.id.tk)
    SwitchCompat switchCallEnd;
    @Bind(R.id.tn)
    SwitchCompat switchExitClean;
    @Bind(R.id.qq)
    SwitchCompat switchKeyTimerVibrate;
    @Bind(R.id.to)
    SwitchCompat switchLockClean;
    @Bind(R.id.tl)
    SwitchCompat switchSpeedRecord;
    @Bind(R.id.tp)
    SwitchCompat switchSwipe;
    @Bind(R.id.tm)
    SwitchCompat switchWifi;
    @Bind(R.id.qc)
    TextView textView;
    @Bind(R.id.qh)
    LinearLayout keyAlarmVolume;
    @Bind(R.id.qd)
    LinearLayout keySnoozeDuration;
    @Bind(R.id.qo)
    LinearLayout keyFirstDayOfWeek;
    @Bind(R.id.qf)
    LinearLayout keySilenceAfter;
    @Bind(R.id.qm)
    LinearLayout keyNotifyMeOfUpcomingAlarms;
    @Bind(R.id.ql)
    public TextView txtKeyTimePickerStyle;
    @Bind(R.id.qe)
    TextView txtKeySnoozeDuration;
    @Bind(R.id.qn)
    TextView txtKeyNotifyMeOfUpcomingAlarms;
    @Bind(R.id.qp)
    TextView txtKeyFirstDayOfWeek;
    @Bind(R.id.qk)
    LinearLayout keyTimePickerStyle;
    @Bind(R.id.qi)
    LinearLayout keyTimerRingtone;
    @Bind(R.id.qj)
    TextView txtKeyTitleTimerRingtone;
    @Bind(R.id.qg)
    TextView txtKeySilenceAfter;

    /**
     * Labels shown in the time-picker-style dialog, filled in onCreateView together with
     * themeValues.
     */
    String[] themeEntries;
    RingtonePickerLauncher ringtonePicker;
    /**
     * Public, like themeIndex, so code holding this fragment can read the style choices and the
     * row preselected by the last style dialog.
     */
    public String[] themeValues;
    /**
     * Position in themeValues of the style shown when the style dialog last opened; it stays 0
     * until that row is tapped and also falls back to 0 when the label matches no value.
     */
    public int themeIndex = 0;

    /**
     * Sets a preference's summary to the title of the ringtone stored under key. The instanceof
     * check skips keys with no preference, since findPreference then gives null, and keys whose
     * preference is not a RingtonePreference.
     */
    private void updateRingtoneSummary(SharedPreferences sharedPref, String key) {
        Preference ringtonePref = findPreference(key);
        if (ringtonePref instanceof RingtonePreference) {
            final Uri ringtoneUri = Uri.parse(sharedPref.getString(key, ""));
            Ringtone ringtone = RingtoneManager.getRingtone(getActivity(), ringtoneUri);
            String ringtoneTitle = ringtone.getTitle(getActivity());
            ringtonePref.setSummary(ringtoneTitle);
        }
    }

    /**
     * The hosting activity must be a BaseActivity, since the launcher needs its support fragment
     * manager; the fragment is passed as the listener, so picks arrive in onRingtonePicked.
     */
    private RingtonePickerLauncher createRingtonePicker() {
        BaseActivity activity = (BaseActivity) getActivity();
        return new RingtonePickerLauncher(activity.getSupportFragmentManager(), this);
    }

    /**
     * Runs at the end of onCreateView, after every switch has been given its stored state, so
     * those setChecked calls do not reach these listeners.
     */
    private void setSwitchListeners() {
        switchKeyTimerVibrate.setOnCheckedChangeListener(new TimerVibrateSwitchListener(this));
        switchCallEnd.setOnCheckedChangeListener(new CallEndSwitchListener(this));
        switchSpeedRecord.setOnCheckedChangeListener(new SpeedRecordSwitchListener(this));
        switchWifi.setOnCheckedChangeListener(new WifiSwitchListener(this));
        switchExitClean.setOnCheckedChangeListener(new ExitCleanSwitchListener(this));
        switchLockClean.setOnCheckedChangeListener(new LockCleanSwitchListener(this));
        switchSwipe.setOnCheckedChangeListener(new SwipeSwitchListener(this));
    }

    /**
     * Case-insensitive linear search that returns the first matching position; a term that matches
     * nothing yields 0, not -1, so callers can index straight into the matching labels array. For
     * example, term "10" against {"5", "10", "15"} returns 1, and "7" returns 0.
     */
    public int indexOf(String term, String[] termDictionary) {
        for (int idx = 0; idx < termDictionary.length; idx++) {
            if (term.equalsIgnoreCase(termDictionary[idx]))  {
                return idx;
            }
        }
        return 0;
    }

    /**
     * An empty stored value means no timer ringtone was chosen, so the system default alarm sound
     * is shown instead; with no default set either, the title is left empty.
     */
    void updateTimerRingtoneTitle() {
        String saved = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getString(R.string.fv), "");
        String uriString =
            TextUtils.isEmpty(saved) ? Settings.System.getString(getActivity().getContentResolver(), Settings.System.ALARM_ALERT)
                : saved;

        // The system setting can itself be null, which skips the lookup; getRingtone can also
        // return null, and both cases leave the title empty.
        Ringtone ringtone = uriString == null ? null : RingtoneManager.getRingtone(getActivity(), Uri.parse(uriString));
        String title = ringtone == null ? "" : ringtone.getTitle(getActivity());
        txtKeyTitleTimerRingtone.setText(title);
    }


    @Override
    public void onRingtonePicked(Uri ringtoneUri) {
        // A null URI leaves the stored ringtone and the shown title untouched.
        if (ringtoneUri != null) {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
            // apply writes to disk in the background, but the in-memory preferences already hold
            // the new value, so the title refresh that follows reads it.
            pref.edit()
                .putString(getString(R.string.fv), ringtoneUri.toString())
                .apply();
            updateTimerRingtoneTitle();
        }
    }

    /**
     * The preselected row is found by matching the label currently shown against entries, so the
     * label text decides what counts as the current choice. Values, key, entries and label are all
     * handed to the item listener together.
     */
    void showChoiceDialog(final TextView prefTextViewLabel, final String[] values, final String[] entries, final String prefKey) {
        int selectedItem = indexOf(prefTextViewLabel.getText().toString(), entries);

        new AlertDialog.Builder(getActivity(), R.style.ds)
            .setNegativeButton(getString(android.R.string.cancel), new ChoiceDialogCancelListener(this))
            .setSingleChoiceItems(entries, selectedItem, new ChoiceDialogItemListener(this, values, prefKey, entries, prefTextViewLabel))
            .create()
            .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful result with a picked URI is acted on. Request code 1 replaces the
        // system default alarm sound, which is also what the timer title shows when no timer
        // ringtone is stored. Every other path returns.
        switch (resultCode) {
            case Activity.RESULT_OK:
                Uri ringtone = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                if (ringtone == null) { return; }
                switch (requestCode) {
                    case 1:
                        RingtoneManager.setActualDefaultRingtoneUri(getActivity(), RingtoneManager.TYPE_ALARM, ringtone);
                        updateTimerRingtoneTitle();
                        break;
                }
            default:
                return;
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The fragment inflates its own layout and ignores the view returned by super;
        // ButterKnife.bind must come before any bound field is used below.
        View v = inflater.inflate(R.layout.ab, container, false);
        ButterKnife.bind(this, v);
        // Rebuilt with every view, so it holds the fragment manager of the activity the fragment
        // is attached to at that time.
        ringtonePicker = createRingtonePicker();

        // Both style arrays come from the same resource, so the stored style string shown in the
        // label can be matched against themeValues when the style row is tapped.
        themeValues = getResources().getStringArray(R.array.c);
        themeEntries = getResources().getStringArray(R.array.c);
        // The stored style string is shown as-is; R.string.fb is used when nothing is stored.
        String defaultTimePickerStyle = getPreferenceManager().getSharedPreferences().getString(getString(R.string.fu), getString(R.string.fb));
        txtKeyTimePickerStyle.setText(defaultTimePickerStyle);

        // silence alarm after title
        snoozeValues = getResources().getStringArray(R.array.m);
        snoozeEntries = getResources().getStringArray(R.array.d);
        // Silence-after reuses the snooze arrays, so both settings offer the same choices. Values
        // and entries must be parallel and of equal length, because the index found among the
        // values is used to read a label. A stored 10 becomes "10" before the string search.
        int silenceAfterValuesIndex = indexOf(AlarmPrefs.getSilenceAfter(getActivity())+"", snoozeValues);
        String silenceAfterValuesLabel = snoozeEntries[silenceAfterValuesIndex];
        txtKeySilenceAfter.setText(silenceAfterValuesLabel);

        // snooze duration title
        int snoozeDuration = AlarmPrefs.getSnoozeDuration(getActivity());
        int snoozeIdx = indexOf(snoozeDuration+"", snoozeValues);
        String snoozeName = snoozeEntries[snoozeIdx];
        txtKeySnoozeDuration.setText(snoozeName);

        // The same value-to-label lookup follows for the upcoming-alarm notice and then for the
        // first day of week; a stored number missing from its values array shows the first label.
        notifyValues = getResources().getStringArray(R.array.o);
        notifyEntries = getResources().getStringArray(R.array.f);
        int notifyDuration = AlarmPrefs.getNotifyUpcoming(getActivity());
        int notifyIdx = indexOf(notifyDuration+"", notifyValues);
        String notifyName = notifyEntries[notifyIdx];
        txtKeyNotifyMeOfUpcomingAlarms.setText(notifyName);

        firstDayValues = getResources().getStringArray(R.array.n);
        firstDayEntries = getResources().getStringArray(R.array.e);
        int firstDay = AlarmPrefs.getFirstDayOfWeek(getActivity());
        int firstDayIdx = indexOf(firstDay+"", firstDayValues);
        String firstDayName = firstDayEntries[firstDayIdx];
        txtKeyFirstDayOfWeek.setText(firstDayName);

        // The timer vibrate flag is read straight from default shared preferences and is off when
        // unset; the other six switches take their state from their own settings classes.
        boolean timerVibrate = PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean(getString(R.string.fx), false);
        switchKeyTimerVibrate.setChecked(timerVibrate);

        switchCallEnd.setChecked(CallEndSettings.getInstance().isEnabled());
        switchSpeedRecord.setChecked(SpeedRecordSettings.isEnabled());
        switchWifi.setChecked(WifiSettings.isEnabled());
        switchExitClean.setChecked(ExitCleanSettings.isEnabled());
        switchLockClean.setChecked(LockCleanSettings.isEnabled());
        switchSwipe.setChecked(SwipeSettings.isEnabled());

        // Must follow binding, since it writes to txtKeyTitleTimerRingtone.
        updateTimerRingtoneTitle();
        setSwitchListeners();
        return v;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound view field; until the next onCreateView, code that touches them, such
        // as updateTimerRingtoneTitle, finds null.
        ButterKnife.unbind(this);
    }



    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPrefs, String key) {
        // Every delivered change is passed on, and updateRingtoneSummary ignores keys not backed
        // by a RingtonePreference.
        updateRingtoneSummary(sharedPrefs, key);
    }
    @Override
    public void onStart() {
        super.onStart();
    }
    @Override
    public void onStop() {
        super.onStop();
    }

    String[] snoozeValues;
    String[] snoozeEntries;

    String[] notifyValues;
    String[] notifyEntries;

    String[] firstDayValues;
    String[] firstDayEntries;
    /**
     * The id list matches the eight rows the binder gives click listeners; the labels and arrays
     * loaded in onCreateView must already exist.
     */
    @OnClick({R.id.qb, R.id.qd, R.id.qf, R.id.qh, R.id.qi, R.id.qk, R.id.qm, R.id.qo})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qb:
                getActivity().startActivity(new Intent("android.settings.DATE_SETTINGS"));
                break;
            case R.id.qd:
                // Snooze and silence-after share arrays but are stored under different preference
                // keys.
                showChoiceDialog(txtKeySnoozeDuration, snoozeValues, snoozeEntries, getString(R.string.fs));
                break;
            case R.id.qf:
                showChoiceDialog(txtKeySilenceAfter, snoozeValues, snoozeEntries, getString(R.string.fr));
                break;
            case R.id.qh:
                AudioManager am = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
                // ADJUST_SAME leaves the alarm volume unchanged; FLAG_SHOW_UI only brings up the
                // system volume panel so the user can adjust it there.
                am.adjustStreamVolume(AudioManager.STREAM_ALARM, AudioManager.ADJUST_SAME, AudioManager.FLAG_SHOW_UI);
                break;
            case R.id.qi:
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getActivity());
                // With nothing stored, the picker opens on the system default alarm URI, whereas
                // the title falls back to the current alarm setting value.
                Uri ringtoneUri = Uri.parse(pref.getString(getString(R.string.fv), Settings.System.DEFAULT_ALARM_ALERT_URI.toString()));
                ringtonePicker.show(ringtoneUri, "ThemedRingtonePreference");
                break;
            case R.id.qk:
                // The found position is kept in themeIndex before the dialog opens, so it
                // preselects that row and stays readable by code holding the fragment.
                themeIndex = indexOf(txtKeyTimePickerStyle.getText().toString(), themeValues);
                new AlertDialog.Builder(getActivity(), R.style.ds)
                    .setNegativeButton(getString(android.R.string.cancel), new TimePickerStyleCancelListener(this))
                    .setSingleChoiceItems(themeEntries, themeIndex, new TimePickerStyleItemListener(this))
                    .create()
                    .show();
                break;
            case R.id.qm:
                showChoiceDialog(txtKeyNotifyMeOfUpcomingAlarms, notifyValues, notifyEntries, getString(R.string.fp));
                break;
            case R.id.qo:
                showChoiceDialog(txtKeyFirstDayOfWeek, firstDayValues, firstDayEntries, getString(R.string.fn));
                break;
        }
    }

}
