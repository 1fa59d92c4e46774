/*
 * Builds a Ringtone for the device's default ringtone URI using the application context from APP,
 * without playing it.
 */
package com.quarotix.app.util;

import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import com.quarotix.app.APP;

public class RingPlayUtil {
    public static Ringtone getRingtone(){
        Uri alert = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
        return RingtoneManager.getRingtone(APP.getInstance(), alert);
    }
}
