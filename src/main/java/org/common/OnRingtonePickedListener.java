/*
 * Receives the URI chosen in RingtonePickerDialog; RingtonePickerLauncher supplies the
 * implementation.
 */
package org.common;

import android.net.Uri;

public interface OnRingtonePickedListener {
    void onRingtonePicked(Uri ringtoneUri);
}
