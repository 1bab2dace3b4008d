/*
 * A Runnable that opens the camera, toggles its flash parameter in a loop until a volatile flag
 * asks it to stop, then turns the flash off and releases the camera. The flag and the camera are
 * fields, so another thread can request a stop.
 */
package app.torch;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;

/**
 * Blinks the camera's flash until stopRequested is set. One instance serves every call.
 */
public class TorchBlinker implements Runnable {
    public static TorchBlinker instance;
    public Context context;
    public volatile boolean stopRequested;
    /** The camera of the latest run; released when the run ends. */
    public volatile Camera camera;

    @Override
    public void run() {
        // The flag is cleared at the start of each run, so a flag left set by an earlier stop does
        // not end this run at once.
        stopRequested = false;
        try {
            camera = Camera.open();
        } catch (RuntimeException e) {
            Log.e("TorchBlinker", "Camera could not be opened", e);
            // With no camera there is nothing to blink or release, so the run simply ends.
            return;
        }
        try {
            // One cycle is 300 ms lit and 300 ms dark; the flag is checked only between cycles, so
            // a stop takes effect within about 600 ms.
            while (!stopRequested) {
                setFlash(camera, Camera.Parameters.FLASH_MODE_TORCH);
                Thread.sleep(300);
                setFlash(camera, Camera.Parameters.FLASH_MODE_OFF);
                Thread.sleep(300);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt status for the caller before the finally block cleans up.
            Thread.currentThread().interrupt();
        } finally {
            // Runs on a normal stop and on an interrupt alike, so the light is never left on and
            // the camera is always released.
            setFlash(camera, Camera.Parameters.FLASH_MODE_OFF);
            camera.release();
        }
    }

    public void setFlash(Camera camera, String mode) {
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        // The preview starts together with the torch and stops together with the off mode, so the
        // two always change as a pair.
        if (Camera.Parameters.FLASH_MODE_TORCH.equals(mode)) {
            camera.startPreview();
        } else {
            camera.stopPreview();
        }
    }
}
