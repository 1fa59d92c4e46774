package com.quarotix.app;

import android.media.AudioManager;
import android.media.RingtoneManager;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

/**
 * The app as Robolectric starts it in tests (it takes "Test" + the manifest's application class):
 * the host first gets a default ringtone that its media player can play, and a ring volume, as a
 * phone has them.
 */
public class TestAPP extends APP {
    @Override
    public void onCreate() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo());
        AudioManager audio = getSystemService(AudioManager.class);
        audio.setStreamVolume(AudioManager.STREAM_RING, audio.getStreamMaxVolume(AudioManager.STREAM_RING), 0);
        super.onCreate();
    }
}
