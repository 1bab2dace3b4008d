/*
 * Opens one MediaRecorder on the microphone, encoding narrowband AMR in a 3GPP container, and
 * publishes it in mediaRecorder only once it is running.
 */
package app.audio;

import android.media.MediaRecorder;
import android.util.Log;

/**
 * Keeps the microphone recording to nowhere, so that SensorService can read the loudest sound
 * since its last look. A recorder that cannot start leaves mediaRecorder null, read as silence.
 */
public class AudioRecorder {
    public MediaRecorder mediaRecorder;

    public void startRecording() {
        // A second call while a recorder is stored returns at once, so only one recorder holds the
        // microphone.
        if (mediaRecorder != null) {
            return;
        }
        MediaRecorder recorder = new MediaRecorder();
        try {
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The encoded output is discarded; the recorder is kept only so it can be read while
            // it runs.
            recorder.setOutputFile("/dev/null");
            recorder.prepare();
            recorder.start();
            // The field is set only after start succeeds, so it never holds a half-prepared
            // recorder.
            mediaRecorder = recorder;
        } catch (Exception e) {
            Log.e("AudioRecorder", "Recording could not start", e);
            // The failed recorder is released and the field stays null.
            recorder.release();
        }
    }
}
