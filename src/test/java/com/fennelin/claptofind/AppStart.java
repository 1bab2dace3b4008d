/*
 * Walks the app from its launcher entry. It builds each screen with Robolectric and advances the
 * main looper's clock by five seconds. It prints the screen's class and visible texts, then
 * follows the first activity that screen started. The walk ends when a screen starts nothing.
 */
package com.fennelin.claptofind;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The app's start (README): opens the launcher activity that the manifest names, lets the splash's
 * 5 seconds pass and prints each screen that comes up.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() throws Exception {
        android.content.Context app = RuntimeEnvironment.getApplication();
        // The launch intent resolves the launcher activity declared in the manifest, so the walk
        // begins where a real launch would.
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            // Each next screen is loaded by the class name in its intent's component.
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(screen, next).setup().get();
            // Advancing the clock runs delayed main-looper posts, so a timed start within five
            // seconds has already fired when the screen is read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            StringBuilder texts = new StringBuilder();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("Screen: " + screen.getName() + texts);
            // getNextStartedActivity removes the intent from the queue, so only the first start of
            // each screen is followed.
            next = shadowOf(activity).getNextStartedActivity();
        }
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // An invisible or gone view skips its whole subtree, so hidden children are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons are TextViews too, so their labels are printed; empty texts are skipped.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n  ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
