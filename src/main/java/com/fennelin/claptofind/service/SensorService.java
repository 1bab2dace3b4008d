/*
 * Listens for loud sound and raises an alarm. onStartCommand loads preferences and creates the
 * recorder holder, a wake lock and the camera once, then starts a single sampling chain:
 * scheduleSampling starts recording and posts a SamplingTask, and each task reads the peak
 * amplitude and posts its successor on samplingHandler. A sample above threshold calls startAlarm,
 * which toggles flash, ringtone and vibration as the "flash", "sound" and "vibration" preferences
 * allow, and showNotification, whose tap broadcast reaches cancelReceiver and turns all three off.
 * onDestroy releases the camera, player, wake lock, receiver and recorder and removes pending
 * tasks.
 */
package com.fennelin.claptofind.service;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.util.Log;

import app.audio.AudioRecorder;

import com.fennelin.claptofind.R;

import java.util.ArrayList;
import java.util.List;

public class SensorService extends Service {

    // variables for torch
    public static Camera camera;
    /**
     * Left null when Camera.open fails, which makes every flash change a no-op; otherwise reread
     * from camera before each change.
     */
    public Camera.Parameters cameraParams;
    public boolean flashOn = false;

    // variables for vibration
    public static Vibrator vibrator;
    public boolean vibrating = false;

    // variables for ringtone
    public static MediaPlayer mediaPlayer;
    public boolean ringtonePlaying = false;
    public List ringtoneNames = new ArrayList();
    public List<Uri> ringtoneUris = new ArrayList();

    // shared preferences (saving settings)
    public static SharedPreferences prefs;
    /**
     * Set on the first start so repeated onStartCommand calls never begin a second sampling chain.
     */
    public boolean running = false;

    public PowerManager.WakeLock wakeLock;

    // variables for the recorder;


    public AudioRecorder recorderHolder;
    /**
     * Compared with the peak amplitude divided by 2700, so 8 means a peak above 21600.
     */
    public int threshold;
    /**
     * Created with the service, so it posts to the thread that constructs it, which for an Android
     * service is the main thread.
     */
    public Handler samplingHandler = new Handler();
    public boolean cancelReceiverRegistered = false;

    /**
     * Each enabled output toggles: if it is already on it is turned off, so two loud samples in a
     * row start and then stop the alarm.
     */
    public void startAlarm() {
        if (prefs.getBoolean("flash", true)) {
            if (flashOn){
                stopFlash();}
            else{
            // The flash starts only when the camera opened and its parameters were read.
            if (!flashOn && camera != null && cameraParams != null) {
                cameraParams = camera.getParameters();
                cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                camera.setParameters(cameraParams);
                camera.startPreview();
                flashOn = true;
            }
        }
        }
        if (prefs.getBoolean("sound", true)) {
            if (ringtonePlaying) {
                stopRingtone();
            } else {
                loadRingtones();

                AudioManager audio = (AudioManager) getSystemService(AUDIO_SERVICE);
                int maxVolume = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
                // The saved volume defaults to the stream maximum, so with no saved value the
                // music stream the player uses plays at full volume.
                int volume = prefs.getInt("volume", maxVolume);
                audio.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);

                try {
                    // The value -1 means no saved choice and selects the system default ringtone,
                    // as does a position past the end of a removed ringtone. Other values index
                    // ringtoneUris, which loadRingtones appends to on every call, so earlier
                    // entries keep their positions.
                    int ringtoneId = prefs.getInt("ringtone", -1);
                    Uri ringtoneUri;
                    if (ringtoneId == -1 || ringtoneId >= ringtoneUris.size()) {
                        ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    } else {
                        ringtoneUri = ringtoneUris.get(ringtoneId);
                    }
                    // An existing player is never replaced. A null from create ends up in the
                    // catch and is only printed.
                    if (mediaPlayer == null) {
                        mediaPlayer = MediaPlayer.create(getApplicationContext(), ringtoneUri);
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                        ringtonePlaying = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (prefs.getBoolean("vibration", true)) {
            if (vibrating) {
                stopVibration();
            } else {
                startVibration();
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    @SuppressLint({"WrongConstant", "InvalidWakeLockTag"})
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Let it continue running until it is stopped.

        prefs = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);


        // A repeated start keeps the recorder and the wake lock of the first one.
        if (recorderHolder == null) {
            recorderHolder = new AudioRecorder();
        }


        PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
        if (wakeLock == null) {
            // SCREEN_DIM_WAKE_LOCK keeps the screen on at low brightness while held;
            // scheduleSampling acquires it and onDestroy releases it.
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "NoiseAlert");
        }


        // Opened only once; on failure the error is logged and cameraParams stays null.
        if (camera == null) {
            try {
                camera = Camera.open();
                cameraParams = camera.getParameters();
            } catch (RuntimeException ex) {
                Log.e("Camera Error. Failed to Open. Error: ", ex.getMessage());
            }
        }


        threshold = 8;



        vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);

        if (!running) {
            running = true;
            scheduleSampling();

        }
        // START_STICKY asks the system to recreate the service after it is killed and call
        // onStartCommand again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
        // The player is stopped and released only when a recorder holder also exists.
        if (mediaPlayer != null && recorderHolder!=null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (vibrating) {
            vibrator.cancel();
            vibrating = false;
        }

        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }

        // Removes the samplingTask runnable if it is pending.
        samplingHandler.removeCallbacks(samplingTask);

        // Removes the pending SamplingTask, which every run posts anew.
        samplingHandler.removeCallbacksAndMessages(null);

        // Unregistering only a registered receiver avoids the exception unregisterReceiver throws
        // for an unknown one.
        if (cancelReceiverRegistered) {
            unregisterReceiver(cancelReceiver);
        }

        // The holder's MediaRecorder is released and cleared so no later read uses it.
        if (recorderHolder != null) {
            MediaRecorder mediaRecorder = recorderHolder.mediaRecorder;
            if (mediaRecorder != null) {
                mediaRecorder.release();
                recorderHolder.mediaRecorder = null;
            }
        }

        clearSamples();
        // Cleared so a new start begins sampling again.
        running = false;
        super.onDestroy();

    }

    public void stopFlash() {
        // Does nothing unless the flash is on and the camera and its parameters exist.
        if (flashOn && camera != null && cameraParams != null) {
            cameraParams = camera.getParameters();
            cameraParams.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(cameraParams);
            camera.stopPreview();
            flashOn = false;
        }
    }

    public void startVibration() {
        if (!vibrating) {
            // With repeat index 0 the pattern waits 500 ms, vibrates 500 ms and repeats until
            // cancel is called.
            long[] pattern = {500, 500};
            vibrator.vibrate(pattern, 0);
            vibrating = true;
        }
    }

    public void stopVibration() {
        vibrator.cancel();
        vibrating = false;
    }

    public void loadRingtones() {
        RingtoneManager ringtoneManager = new RingtoneManager(this);
        ringtoneManager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor alarmsCursor = ringtoneManager.getCursor();
        while (alarmsCursor.moveToNext()) {
            String title = alarmsCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            // Appends the row ID to the base URI, so a base ending in audio/media with ID 12
            // yields audio/media/12; names and URIs are added together and share positions.
            Uri uri = Uri.parse(alarmsCursor.getString(RingtoneManager.URI_COLUMN_INDEX) + "/" + alarmsCursor.getString(RingtoneManager.ID_COLUMN_INDEX));
            ringtoneUris.add(uri);
            ringtoneNames.add(title);
        }
    }


    /**
     * Reads the peak amplitude since the previous read; with no MediaRecorder the amplitude is 0
     * and no alarm fires.
     */
    public class SamplingTask implements Runnable {
        @Override
        public void run() {
            double amplitude;
            MediaRecorder mediaRecorder = recorderHolder.mediaRecorder;
            if (mediaRecorder != null) {
                // For example a peak of 27000 gives 10.0, above the threshold of 8, while 21600
                // gives exactly 8.0 and does not trigger.
                amplitude = mediaRecorder.getMaxAmplitude() / 2700.0;
            } else {
                amplitude = 0.0;
            }
            clearSamples();
            if (amplitude > threshold) {
                startAlarm();
                showNotification();
            }
            // Every run posts its own successor, which keeps sampling at 300 ms intervals, through
            // samplingHandler so that onDestroy can remove it.
            samplingHandler.postDelayed(new SamplingTask(), 300);
        }
    }

    /**
     * Wraps scheduleSampling as a Runnable; onDestroy removes it from samplingHandler.
     */
    public Runnable samplingTask = new Runnable() {
        @Override
        public void run() {
            scheduleSampling();
        }
    };
    public void clearSamples(){

    }

     /**
      * Needs recorderHolder and wakeLock set, which onStartCommand does before calling it; the
      * first SamplingTask runs 300 ms later.
      */
     public void scheduleSampling() {
        recorderHolder.startRecording();

        if (!wakeLock.isHeld()) {
            wakeLock.acquire();
        }
        samplingHandler.postDelayed(new SamplingTask(), 300);
    }
     @SuppressLint("WrongConstant")
     public void showNotification() {
        // A tap sends a "CANCEL_NOTIFICATION" broadcast; FLAG_CANCEL_CURRENT replaces any earlier
        // pending intent with request code 4.
        Notification.Builder builder = new Notification.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(getString(R.string.app_name))
                .setContentText("Tap to stop")
                        .setAutoCancel(true)
                .setContentIntent(PendingIntent.getBroadcast(this, 4, new Intent("CANCEL_NOTIFICATION"), PendingIntent.FLAG_CANCEL_CURRENT));
        Notification notification = builder.build();
        // The two flags are distinct bits, so adding them equals OR-ing them; posting under ID 3
        // replaces the previous notification instead of adding one.
        notification.flags |= Notification.FLAG_NO_CLEAR + Notification.FLAG_ONGOING_EVENT;
        ((NotificationManager) SensorService.this.getSystemService(NOTIFICATION_SERVICE)).notify(3, notification);
        // Registered once, with the flag telling onDestroy to unregister it.
        if (!cancelReceiverRegistered) {
            registerReceiver(cancelReceiver, new IntentFilter("CANCEL_NOTIFICATION"));
            cancelReceiverRegistered = true;
        }
    }
     /**
      * Turns off whichever outputs are on but leaves sampling running, so the next loud sample
      * starts the alarm again.
      */
     public BroadcastReceiver cancelReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(flashOn){
               stopFlash();
            }
            if(ringtonePlaying){
                stopRingtone();
            }
            if(vibrating){
                stopVibration();
            }

        }
    };
    /**
     * Requires a live player; ringtonePlaying is set only after one started, so callers guarded by
     * it find one.
     */
    public void stopRingtone(){

        mediaPlayer.stop();
        mediaPlayer.release();
        mediaPlayer = null;
        ringtonePlaying = false;

    }
}
