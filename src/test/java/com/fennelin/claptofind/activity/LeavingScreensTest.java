/*
 * Robolectric tests for the two leaving screens: the mail intent that feedback builds, and each
 * button's effect on MoreAppActivity. Both read started intents from the activity's shadow.
 */
package com.fennelin.claptofind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fennelin.claptofind.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LeavingScreensTest {

    @Test
    public void feedbackHandsTheTypedTextToTheMailApp() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        feedback.feedbackText.setText("Too quiet");
        feedback.findViewById(R.id.btnsend).performClick();
        Intent mail = shadowOf(feedback).getNextStartedActivity();
        // Action and data are joined into one string, so a failure shows both.
        assertEquals(Intent.ACTION_SENDTO + " mailto:", mail.getAction() + " " + mail.getDataString());
        // The subject is expected to be the app_name string, followed by the typed text as the
        // body.
        assertEquals("Clap Alert: Too quiet", mail.getStringExtra(Intent.EXTRA_SUBJECT) + ": " + mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void moreAppsExitClosesAndTheOtherButtonReopensHome() {
        MoreAppActivity more = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        more.findViewById(R.id.btnopen).performClick();
        assertEquals(SpleshActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
        // The home button finishes the screen after starting SpleshActivity.
        assertTrue(more.isFinishing());

        // A fresh activity is built because the first one is already finishing.
        MoreAppActivity leaving = Robolectric.buildActivity(MoreAppActivity.class).setup().get();
        leaving.findViewById(R.id.btnexit).performClick();
        assertTrue(leaving.isFinishing());
    }
}
