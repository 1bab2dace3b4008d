/*
 * Logs native ad load failures as warnings under the requesting activity's local class name; a
 * failure changes nothing on screen and nothing retries.
 */
package app.ads.loading.listeners;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.AdListener;

/**
 * Logs a native ad that failed to load, under the name of the screen that asked for it.
 */
public class NativeAdListener extends AdListener {
    public final Activity activity;

    public NativeAdListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        // The integer error code is logged as it arrives, without being translated.
        Log.w(activity.getLocalClassName(), "Native ad failed to load, error code " + errorCode);
    }
}
