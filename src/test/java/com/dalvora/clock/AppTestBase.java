/*
 * Shared base for the app's Robolectric tests. After each test it clears AdManager's static
 * instance by reflection, so the next test's app start creates a new one. It also registers alarm
 * sounds for the media player and offers a wait that drives the main looper until a condition
 * holds.
 */
package com.dalvora.clock;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;

import org.jalnelin.AdManager;
import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/**
 * Each test starts the app anew; the SDK singleton that the app initialises is dropped after it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void resetAdManager() throws Exception {
        // Depends on the field being named instance; if it is renamed, every test here fails with
        // NoSuchFieldException.
        Field instance = AdManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /**
     * Gives the host device alarm sounds that play, the first one set as its alarm sound.
     */
    public static void installAlarmSounds(Context context, String... uris) {
        // uris needs at least one entry, because uris[0] becomes the system alarm setting.
        Settings.System.putString(context.getContentResolver(), Settings.System.ALARM_ALERT, uris[0]);
        // The settings alias URI and each concrete URI both get an entry 1000 ms long with no
        // preparation delay, so a player opening either kind finds media.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Settings.System.DEFAULT_ALARM_ALERT_URI),
            new ShadowMediaPlayer.MediaInfo(1000, 0));
        for (String uri : uris) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, Uri.parse(uri)), new ShadowMediaPlayer.MediaInfo(1000, 0));
        }
    }

    /**
     * Runs the main looper until the condition holds; work posted by other threads lands there.
     */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 5000 ms and polls every 10 ms; the condition is checked right after each
        // idle, so one that already holds returns at once.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }
}
