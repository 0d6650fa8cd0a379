/*
 * Wires the views of a settings layout into the matching fields of a SettingsFragment and attaches
 * click listeners to its eight tappable rows. bind looks each view up by resource id in the given
 * source, casts it to the field's declared type and stores it on the target. For the clickable
 * rows, the same looked-up view also gets a listener built from this binder and the target. unbind
 * clears exactly the twenty-three fields that bind sets, so the fragment keeps no view after its
 * layout is gone. bind must run before any fragment code reads those fields.
 */
package com.dalvora.clock.settings;

import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.digi.alarmclock.widget.R;

import org.common.KeyAlarmVolumeClickListener;
import org.common.KeyFirstDayOfWeekClickListener;
import org.common.KeyNotifyUpcomingClickListener;
import org.common.KeySilenceAfterClickListener;
import org.common.KeySnoozeDurationClickListener;
import org.common.KeyTimePickerStyleClickListener;
import org.common.KeyTimerRingtoneClickListener;
import org.common.SetSystemDateClickListener;

/**
 * The type bound lets one binder serve SettingsFragment or any subclass of it. Direct field writes
 * work because the fields are package-private or public and this class is in the same package.
 */
public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is absent from the layout, and the quoted text names
        // the field and method in that error, so a removed or renamed id fails here instead of
        // leaving a null field. The view is kept in the local so the cast and the listener share
        // one lookup.
        view = finder.findRequiredView(source, R.id.qk, "field 'keyTimePickerStyle' and method 'onViewClicked'");
        target.keyTimePickerStyle = finder.castView(view, R.id.qk, "field 'keyTimePickerStyle'");
        // Each clickable row gets its own listener instance, built from this binder and the target
        // fragment.
        view.setOnClickListener(
            new KeyTimePickerStyleClickListener(this, target));
        view = finder.findRequiredView(source, R.id.qf, "field 'keySilenceAfter' and method 'onViewClicked'");

        target.keySilenceAfter = finder.castView(view, R.id.qf, "field 'keySilenceAfter'");
        view.setOnClickListener(
            new KeySilenceAfterClickListener(this, target));
        view = finder.findRequiredView(source, R.id.qd, "field 'keySnoozeDuration' and method 'onViewClicked'");

        target.keySnoozeDuration = finder.castView(view, R.id.qd, "field 'keySnoozeDuration'");
        view.setOnClickListener(
            new KeySnoozeDurationClickListener(this, target));
        view = finder.findRequiredView(source, R.id.qh, "field 'keyAlarmVolume' and method 'onViewClicked'");

        target.keyAlarmVolume = finder.castView(view, R.id.qh, "field 'keyAlarmVolume'");
        view.setOnClickListener(
            new KeyAlarmVolumeClickListener(this, target));
        view = finder.findRequiredView(source, R.id.qm, "field 'keyNotifyMeOfUpcomingAlarms' and method 'onViewClicked'");

        target.keyNotifyMeOfUpcomingAlarms = finder.castView(view, R.id.qm, "field 'keyNotifyMeOfUpcomingAlarms'");
        view.setOnClickListener(
            new KeyNotifyUpcomingClickListener(this, target));
        view = finder.findRequiredView(source, R.id.qo, "field 'keyFirstDayOfWeek' and method 'onViewClicked'");

        target.keyFirstDayOfWeek = finder.castView(view, R.id.qo, "field 'keyFirstDayOfWeek'");
        view.setOnClickListener(
            new KeyFirstDayOfWeekClickListener(this, target));
        // Switches and plain labels need only a field, so lookup and cast are nested in one
        // statement and no listener is attached here; the fragment attaches the switch listeners
        // itself in setSwitchListeners.
        target.switchCallEnd = finder.castView(finder.findRequiredView(source, R.id.tk, "field 'switchCallEnd'"), R.id.tk, "field 'switchCallEnd'");
        target.switchSpeedRecord = finder.castView(finder.findRequiredView(source, R.id.tl, "field 'switchSpeedRecord'"), R.id.tl, "field 'switchSpeedRecord'");
        target.switchWifi = finder.castView(finder.findRequiredView(source, R.id.tm, "field 'switchWifi'"), R.id.tm, "field 'switchWifi'");
        target.switchExitClean = finder.castView(finder.findRequiredView(source, R.id.tn, "field 'switchExitClean'"), R.id.tn, "field 'switchExitClean'");
        target.switchLockClean = finder.castView(finder.findRequiredView(source, R.id.to, "field 'switchLockClean'"), R.id.to, "field 'switchLockClean'");
        target.switchSwipe = finder.castView(finder.findRequiredView(source, R.id.tp, "field 'switchSwipe'"), R.id.tp, "field 'switchSwipe'");
        target.settingsScrollview = finder.castView(finder.findRequiredView(source, R.id.qa, "field 'settingsScrollview'"), R.id.qa, "field 'settingsScrollview'");
        target.textView = finder.castView(finder.findRequiredView(source, R.id.qc, "field 'textView'"), R.id.qc, "field 'textView'");
        // Binding order has no effect on the result, since each id is looked up on its own; the
        // date row is simply bound after the switches and labels.
        view = finder.findRequiredView(source, R.id.qb, "field 'setSystemDate' and method 'onViewClicked'");

        target.setSystemDate = finder.castView(view, R.id.qb, "field 'setSystemDate'");
        view.setOnClickListener(
            new SetSystemDateClickListener(this, target));

        target.switchKeyTimerVibrate = finder.castView(finder.findRequiredView(source, R.id.qq, "field 'switchKeyTimerVibrate'"), R.id.qq, "field 'switchKeyTimerVibrate'");
        target.txtKeyTimePickerStyle = finder.castView(finder.findRequiredView(source, R.id.ql, "field 'txtKeyTimePickerStyle'"), R.id.ql, "field 'txtKeyTimePickerStyle'");
        target.txtKeySnoozeDuration = finder.castView(finder.findRequiredView(source, R.id.qe, "field 'txtKeySnoozeDuration'"), R.id.qe, "field 'txtKeySnoozeDuration'");
        target.txtKeyNotifyMeOfUpcomingAlarms = finder.castView(finder.findRequiredView(source, R.id.qn, "field 'txtKeyNotifyMeOfUpcomingAlarms'"), R.id.qn, "field 'txtKeyNotifyMeOfUpcomingAlarms'");
        target.txtKeyFirstDayOfWeek = finder.castView(finder.findRequiredView(source, R.id.qp, "field 'txtKeyFirstDayOfWeek'"), R.id.qp, "field 'txtKeyFirstDayOfWeek'");
        target.txtKeySilenceAfter = finder.castView(finder.findRequiredView(source, R.id.qg, "field 'txtKeySilenceAfter'"), R.id.qg, "field 'txtKeySilenceAfter'");
        target.txtKeyTitleTimerRingtone = finder.castView(finder.findRequiredView(source, R.id.qj, "field 'txtKeyTitleTimerRingtone'"), R.id.qj, "field 'txtKeyTitleTimerRingtone'");
        // The timer ringtone row is the last of the eight clickable views, and the eight match the
        // id list in the fragment's OnClick annotation.
        view = finder.findRequiredView(source, R.id.qi, "field 'keyTimerRingtone' and method 'onViewClicked'");

        target.keyTimerRingtone = finder.castView(view, R.id.qi, "field 'keyTimerRingtone'");
        view.setOnClickListener(
            new KeyTimerRingtoneClickListener(this, target));
    }

    /**
     * Releases the view objects once the fragment's view is gone; any fragment code that reads
     * these fields afterwards sees null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        target.keyTimePickerStyle = null;
        target.keySilenceAfter = null;
        target.keySnoozeDuration = null;
        target.keyAlarmVolume = null;
        target.keyNotifyMeOfUpcomingAlarms = null;
        target.keyFirstDayOfWeek = null;
        target.switchCallEnd = null;
        target.switchSpeedRecord = null;
        target.switchWifi = null;
        target.switchExitClean = null;
        target.switchLockClean = null;
        target.switchSwipe = null;
        target.settingsScrollview = null;
        target.textView = null;
        target.setSystemDate = null;
        target.switchKeyTimerVibrate = null;
        target.txtKeyTimePickerStyle = null;
        target.txtKeySnoozeDuration = null;
        target.txtKeyNotifyMeOfUpcomingAlarms = null;
        target.txtKeyFirstDayOfWeek = null;
        target.txtKeySilenceAfter = null;
        target.txtKeyTitleTimerRingtone = null;
        target.keyTimerRingtone = null;
    }
}
