/*
 * Presents a ringtone setting whose picker is an in-app dialog opened through
 * RingtonePickerLauncher, not the activity-result flow of RingtonePreference. A tap opens the
 * picker on the currently stored ringtone. The pick comes back to onRingtonePicked, which asks the
 * change listener before saving. After state restore, the launcher is rebuilt and reattached by
 * the dialog tag.
 */
package com.dalvora.clock.settings;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Parcelable;
import android.preference.RingtonePreference;
import android.provider.Settings;
import android.util.AttributeSet;

import org.common.BaseActivity;
import org.common.OnRingtonePickedListener;
import org.common.RingtonePickerDialog;
import org.common.RingtonePickerLauncher;

public class ThemedRingtonePreference extends RingtonePreference implements OnRingtonePickedListener {
    public ThemedRingtonePreference(Context context) {
        super(context);
    }

    public ThemedRingtonePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemedRingtonePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ThemedRingtonePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private RingtonePickerLauncher createRingtonePicker() {
        // The preference's context must be a BaseActivity, or this cast throws.
        BaseActivity activity = (BaseActivity) getContext();
        return new RingtonePickerLauncher(activity.getSupportFragmentManager(), this);
    }

    @Override
    public void onRingtonePicked(Uri ringtoneUri) {
        // A cleared choice is reported to change listeners as an empty string, while
        // onSaveRingtone still receives the null URI.
        String uriString = ringtoneUri != null ? ringtoneUri.toString() : "";
        if (callChangeListener(uriString)) {
            onSaveRingtone(ringtoneUri);
        }
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns false, so no activity result is claimed here; picks arrive only through the
        // launcher.
        return false;
    }

    private RingtonePickerLauncher ringtonePicker;
    @Override
    protected void onClick() {
      // Created on first need and kept, so repeated taps and an earlier restore share one
      // launcher.
      if (ringtonePicker == null) {
          ringtonePicker = createRingtonePicker();
      }
      ringtonePicker.show(onRestoreRingtone(), RingtonePickerDialog.TAG);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return Settings.System.getString(getContext().getContentResolver(), Settings.System.ALARM_ALERT);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
        if (ringtonePicker == null) {
            ringtonePicker = createRingtonePicker();
        }
        ringtonePicker.reattach(RingtonePickerDialog.TAG);
    }
}
