/*
 * Checks SensorService under Robolectric. MainActivity's toggle starts and stops the service and
 * shows whether it already runs. A loud enough microphone reading switches on the torch and the
 * ringtone, but not vibration when that is turned off. Tapping the notification or clapping again
 * switches them off. A MediaRecorder subclass replaces the service's recorder so the test controls
 * what the microphone reports. On destroy the service must release the camera and the recorder,
 * let go of the wake lock and leave nothing queued on the main looper.
 */
package com.fennelin.claptofind.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Vibrator;

import com.fennelin.claptofind.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SensorServiceTest {

    /** A microphone that reports the loudest sound since the last look, as a phone's does. */
    private static class Microphone extends MediaRecorder {
        int peak;
        int looks;

        @Override
        public int getMaxAmplitude() {
            // looks counts how often the service polled the microphone.
            looks++;
            int loudest = peak;
            // Zeroing the peak after each read means one clap is seen by one poll only.
            peak = 0;
            return loudest;
        }
    }

    @Test
    public void mainActivityTurnsTheServiceOnAndOffAndShowsWhetherItRuns() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertFalse(main.serviceButton.isChecked());
        main.serviceButton.performClick();
        assertEquals(SensorService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
        main.serviceButton.performClick();
        assertEquals(SensorService.class.getName(), shadowOf(main).getNextStoppedService().getComponent().getClassName());

        ActivityManager.RunningServiceInfo running = new ActivityManager.RunningServiceInfo();
        running.service = new ComponentName(main, SensorService.class);
        // Reports SensorService as running, so a fresh MainActivity has to start with the toggle
        // checked.
        shadowOf(main.getSystemService(ActivityManager.class)).setServices(List.of(running));
        assertTrue(Robolectric.buildActivity(MainActivity.class).setup().get().serviceButton.isChecked());
    }

    @Test
    public void clapSetsOffTheAllowedOutputsWhichTheNotificationOrTheNextClapStop() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Vibration is switched off so the test can check that a clap leaves the vibrator alone.
        app.getSharedPreferences(app.getPackageName(), 0).edit().putBoolean("vibration", false).commit();
        // Gives the default ringtone a length of 1000 ms and no preparation delay, so the shadow
        // player can prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        ServiceController<SensorService> controller = Robolectric.buildService(SensorService.class).create().startCommand(0, 1);
        SensorService service = controller.get();
        Microphone microphone = new Microphone();
        // The real recorder is released before the fake takes its place.
        service.recorderHolder.mediaRecorder.release();
        service.recorderHolder.mediaRecorder = microphone;
        // Kept so the lock can still be checked after destroy.
        PowerManager.WakeLock wakeLock = service.wakeLock;
        controller.startCommand(0, 2);
        Camera camera = SensorService.camera;
        Vibrator vibrator = app.getSystemService(Vibrator.class);

        clap(microphone);
        // One poll happened in the 300 ms of the clap.
        assertEquals(1, microphone.looks);
        assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
        assertTrue(SensorService.mediaPlayer.isPlaying());
        assertFalse(shadowOf(vibrator).isVibrating());
        // The service posts its notification under id 3.
        Notification notification = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(3);
        assertEquals("Tap to stop", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        notification.contentIntent.send();
        // Sending the PendingIntent only queues it; idling the main looper lets the service act on
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
        assertNull(SensorService.mediaPlayer);

        // Claps toggle: this one turns both outputs on again, and the next one turns both off.
        clap(microphone);
        assertTrue(service.flashOn && service.ringtonePlaying);
        clap(microphone);
        assertFalse(service.flashOn || service.ringtonePlaying);

        controller.destroy();
        assertTrue(shadowOf(camera).isReleased());
        assertNull(service.recorderHolder.mediaRecorder);
        assertFalse(wakeLock.isHeld());
        // Duration.ZERO means no task is left on the main looper, so destroy has cancelled the
        // service's scheduled work.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    private static void clap(Microphone microphone) {
        // Sets the peak to 21601, one above 8 × 2700, then lets 300 ms of main-looper time pass so
        // the service's scheduled polls run.
        microphone.peak = 8 * 2700 + 1;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }
}
