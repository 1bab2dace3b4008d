/*
 * Takes each loaded unified native ad for the home screen and stores it in the activity's nativeAd
 * field. It then inflates a fresh ad view, has the activity fill it, and swaps it into the
 * container. The activity owns the current ad, and this listener replaces it.
 */
package app.ads.loading.listeners;

import android.os.Build;

import com.fennelin.claptofind.R;
import com.fennelin.claptofind.activity.SpleshActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

/**
 * Shows a native ad that arrives in the home screen's ad container, in place of the one before it.
 */
public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    public final SpleshActivity activity;

    public NativeAdLoadedListener(SpleshActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
        // An ad that arrives after the screen is gone is released at once (isDestroyed needs API 17).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ? activity.isDestroyed() : activity.isFinishing()) {
            ad.destroy();
            return;
        }
        // The old ad is destroyed before the field is overwritten, so each arrival frees the ad it
        // replaces.
        if (activity.nativeAd != null) {
            activity.nativeAd.destroy();
        }
        activity.nativeAd = ad;
        // The view is inflated with no parent and attached only after populateNativeAdView has
        // filled it.
        UnifiedNativeAdView adView = (UnifiedNativeAdView) activity.getLayoutInflater()
                .inflate(R.layout.ad_unified, null);
        activity.populateNativeAdView(ad, adView);
        // Clearing before adding keeps exactly one ad view in the container, however many ads
        // arrive.
        activity.nativeAdContainer.removeAllViews();
        activity.nativeAdContainer.addView(adView);
    }
}
