/*
 * Robolectric tests for SpleshActivity, the home screen. They cover the permission gate on start,
 * the settings and back navigation, and a promo icon loaded from a local server that opens its
 * link. They also cover the rating dialog's two outcomes, the first-launch hint and native ad
 * display, driven through NativeAdLoadedListener with a stub ad.
 */
package com.fennelin.claptofind.activity;

import static com.fennelin.claptofind.TestSupport.serve;
import static com.fennelin.claptofind.TestSupport.url;
import static com.fennelin.claptofind.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.ads.loading.listeners.NativeAdLoadedListener;

import c.ads.AdLinks;
import c.d.a.i;

import com.getkeepsafe.taptargetview.TapTargetView;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SpleshActivityTest {

    private static SpleshActivity home() {
        return Robolectric.buildActivity(SpleshActivity.class).setup().get();
    }

    /**
     * Explicit intents are compared by class name, and implicit ones, such as links, by their data
     * URI.
     */
    private static String next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getDataString();
    }

    @Test
    public void startAsksForPermissionsThenOpensMainAndSettingsAndBackLeave() {
        SpleshActivity home = home();
        home.startButton.performClick();
        // The first click lacks permissions, so the test expects a request with requestCode 100.
        // Robolectric records the request as a started intent with ACTION_REQUEST_PERMISSIONS.
        assertEquals(100, shadowOf(home).getLastRequestedPermission().requestCode);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(home).getNextStartedActivity().getAction());

        // After the grant, the same click goes through to MainActivity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(SpleshActivity.permissions);
        home.startButton.performClick();
        assertEquals(MainActivity.class.getName(), next(home));
        home.settingButton.performClick();
        assertEquals(SettingActivity.class.getName(), next(home));
        // Back is expected to open MoreAppActivity and finish the home screen.
        home.onBackPressed();
        assertEquals(MoreAppActivity.class.getName(), next(home));
        assertTrue(home.isFinishing());
    }

    @Test
    public void bannerShowsTheServedIconAndOpensItsLink() throws Exception {
        // Real PNG bytes are served so the image loader has something it can decode.
        HttpServer server = serve(Map.of("/one.png", Files.readAllBytes(Paths.get("src/main/res/drawable/btn_start.png"))));
        try {
            AdLinks.adsOneIcon = url(server, "/one.png");
            AdLinks.adsOneUrl = "https://example.org/one";
            SpleshActivity home = home();
            // The icon loads off the main thread, so the test waits until the drawable is set.
            waitFor(() -> home.adOne.getDrawable() != null);
            home.adOne.performClick();
            assertEquals("https://example.org/one", next(home));
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void ratingOfFourOrFiveOpensTheStoreAndLowerOpensFeedback() {
        SpleshActivity home = home();
        home.rateButton.performClick();
        ((i) ShadowDialog.getLatestDialog()).ratingBar.setRating(5f);
        assertEquals("market://details?id=com.fennelin.claptofind", next(home));

        home.rateButton.performClick();
        ((i) ShadowDialog.getLatestDialog()).ratingBar.setRating(2f);
        assertEquals(FeedbackActivity.class.getName(), next(home));
    }

    @Test
    public void startHintShowsOnTheFirstLaunchOnly() {
        assertEquals(1, hints(home()));
        // The second home screen in the same test shows no hint, because the first launch was
        // remembered.
        assertEquals(0, hints(home()));
    }

    /**
     * Counts only TapTargetViews that are direct children of the decor view.
     */
    private static int hints(Activity activity) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        int count = 0;
        for (int index = 0; index < decor.getChildCount(); index++) {
            count += decor.getChildAt(index) instanceof TapTargetView ? 1 : 0;
        }
        return count;
    }

    @Test
    public void nativeAdIsShownWithMissingAssetsHiddenAndReplacesTheOneBefore() {
        SpleshActivity home = home();
        NativeAd first = new NativeAd();
        NativeAdLoadedListener listener = new NativeAdLoadedListener(home);
        // The listener is called directly with the stub, as the ad loader would call it.
        listener.onUnifiedNativeAdLoaded(first);
        UnifiedNativeAdView view = (UnifiedNativeAdView) home.nativeAdContainer.getChildAt(0);
        assertEquals("Headline", ((TextView) view.getHeadlineView()).getText().toString());
        // A null body is expected to leave its view INVISIBLE, and a null icon to hide its view as
        // GONE.
        assertEquals(View.INVISIBLE, view.getBodyView().getVisibility());
        assertEquals(View.GONE, view.getIconView().getVisibility());

        listener.onUnifiedNativeAdLoaded(new NativeAd());
        // The second ad destroys the first, and the container still holds a single view.
        assertTrue(first.destroyed);
        assertEquals(1, home.nativeAdContainer.getChildCount());
    }

    /** An ad with a headline and a call to action, but no body and no icon. */
    private static class NativeAd extends UnifiedNativeAd {
        /**
         * Set by destroy, so the test can see that the first ad was released.
         */
        boolean destroyed;

        public String getHeadline() {
            return "Headline";
        }

        public String getBody() {
            return null;
        }

        public String getCallToAction() {
            return "Install";
        }

        public Image getIcon() {
            return null;
        }

        public void destroy() {
            destroyed = true;
        }
    }
}
