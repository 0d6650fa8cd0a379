/*
 * Saves the timer-vibrate switch as a boolean under key R.string.fx on every change, using the
 * fragment's activity as context, so the fragment must be attached.
 */
package org.common;

import android.widget.CompoundButton;

import com.dalvora.clock.settings.SettingsFragment;
import com.digi.alarmclock.widget.R;

public class TimerVibrateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    private final SettingsFragment fragment;

    public TimerVibrateSwitchListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        PrefsHelper.putBoolean(this.fragment.getActivity(), this.fragment.getString(R.string.fx), isChecked);
    }
}
