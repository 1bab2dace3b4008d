/*
 * Robolectric tests for SplashScreen. They cover fetching the config over local HTTP into AdLinks
 * and the timed move to SpleshActivity after five seconds. They also check how saveAdConfig treats
 * several or incomplete objects, and that going offline, then back, opens nothing.
 */
package com.fennelin.claptofind.activity;

import static com.fennelin.claptofind.TestSupport.serve;
import static com.fennelin.claptofind.TestSupport.url;
import static com.fennelin.claptofind.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import c.ads.AdLinks;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {
    /**
     * A one-element array whose values all end in 1, such as i11 and u31.
     */
    private static final String CONFIG = "[" + entry("1") + "]";

    /** A complete config object whose values end in the given mark. */
    private static String entry(String mark) {
        // The mark suffix shows which object's values ended up in AdLinks: mark b gives u1b and
        // u3b.
        return "{\"adsoneicon\":\"i1" + mark + "\",\"adsoneurl\":\"u1" + mark + "\",\"adstwoicon\":\"i2" + mark
                + "\",\"adstwourl\":\"u2" + mark + "\",\"adsthreeicon\":\"i3" + mark + "\",\"adsthreeurl\":\"u3" + mark + "\"}";
    }

    @Before
    public void clearLinks() {
        // AdLinks fields are static and survive between tests, so each test starts with them
        // cleared.
        AdLinks.adsOneIcon = AdLinks.adsOneUrl = AdLinks.adsTwoIcon = null;
        AdLinks.adsTwoUrl = AdLinks.adsThreeIcon = AdLinks.adsThreeUrl = null;
    }

    @Test
    public void configLandsInAdLinksAndHomeOpensAfterFiveSeconds() throws Exception {
        HttpServer server = serve(Map.of("/config.json", CONFIG.getBytes(StandardCharsets.UTF_8)));
        try {
            ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class);
            // The activity is built without being created, so url can point at the local server
            // before onCreate starts the fetch.
            SplashScreen splash = controller.get();
            splash.url = url(server, "/config.json");
            controller.setup();

            // The wait ends on the last field written, which means the whole object has been
            // saved.
            waitFor(() -> "u31".equals(AdLinks.adsThreeUrl));
            assertEquals("i11 u11 i21 u21 i31", AdLinks.adsOneIcon + " " + AdLinks.adsOneUrl + " "
                    + AdLinks.adsTwoIcon + " " + AdLinks.adsTwoUrl + " " + AdLinks.adsThreeIcon);
            // The config has arrived, but five seconds have not yet passed, so no screen has
            // opened.
            assertNull(shadowOf(splash).getNextStartedActivity());

            // Advancing the main looper by five seconds fires the delayed start.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(SpleshActivity.class.getName(), next.getComponent().getClassName());
            assertTrue(splash.isFinishing());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void saveAdConfigKeepsTheLastCompleteObjectAndStopsAtAMissingKey() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).get();
        // With two complete objects, the later one (b) is expected to be the one saved.
        splash.saveAdConfig(new JSONArray("[" + entry("a") + "," + entry("b") + "]"));
        assertEquals("u1b u3b", AdLinks.adsOneUrl + " " + AdLinks.adsThreeUrl);

        // The first object fills only the adsOne pair before the missing adstwoicon key stops the
        // save. adsTwoIcon therefore keeps b's value, and object c is never read.
        splash.saveAdConfig(new JSONArray("[{\"adsoneicon\":\"x\",\"adsoneurl\":\"y\"}," + entry("c") + "]"));
        assertEquals("x y i2b", AdLinks.adsOneIcon + " " + AdLinks.adsOneUrl + " " + AdLinks.adsTwoIcon);
    }

    @Test
    public void offlineShowsTheToastAndBackBeforeFiveSecondsOpensNothing() {
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // No active network means offline, so the fetch is expected to be skipped with a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<SplashScreen> controller = Robolectric.buildActivity(SplashScreen.class).setup();
        assertEquals("Please check the internet connectivity", ShadowToast.getTextOfLatestToast());
        assertNull(AdLinks.adsOneIcon);

        // Back, then destroy, before five seconds; after the clock passes five seconds, nothing
        // may start, so the timed start must be cancelled.
        controller.get().onBackPressed();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
