/*
 * Sends phone-state broadcasts and checks how the app answers a call. With the "status" preference
 * on, ringing starts a TorchBlinker whose worker thread holds the flash in torch mode until the
 * call goes idle, then turns it off and releases the camera. With the preference off, nothing
 * blinks, and a ringing state that arrives twice still counts as one call. The receivers keep
 * their state in static fields, which the tests read and reset.
 */
package com.fennelin.claptofind.model;

import static com.fennelin.claptofind.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.torch.TorchBlinker;

import com.fennelin.claptofind.MyPefenceManager;
import com.fennelin.claptofind.service.ServiceReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    /**
     * Static fields outlive a single test, so the last state goes back to idle and no blinker or
     * worker is left over from an earlier call.
     */
    @Before
    public void noCallYet() {
        ServiceReceiver.lastState = TelephonyManager.EXTRA_STATE_IDLE;
        ServiceReceiver.incoming = false;
        TorchBlinker.instance = null;
        CallReceiver.worker = null;
    }

    private static void phone(String state) {
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "555"));
        // Delivers the queued broadcast on the main looper, so the receivers have acted before
        // phone returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void ringingWithTheSwitchOnBlinksTheFlashUntilTheCallEnds() throws Exception {
        MyPefenceManager.editor.putBoolean("status", true).commit();
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        TorchBlinker blinker = TorchBlinker.instance;
        // The flash is driven from a worker thread, so the test polls until the camera is open and
        // in torch mode instead of checking at once.
        waitFor(() -> blinker.camera != null
                && Camera.Parameters.FLASH_MODE_TORCH.equals(blinker.camera.getParameters().getFlashMode()));

        phone(TelephonyManager.EXTRA_STATE_IDLE);
        // join waits at most 2 s; the worker has to end by itself once the idle state arrives.
        CallReceiver.worker.join(2000);
        assertFalse(CallReceiver.worker.isAlive());
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, blinker.camera.getParameters().getFlashMode());
        assertTrue(shadowOf(blinker.camera).isReleased());
    }

    @Test
    public void withTheSwitchOffNothingBlinksAndARepeatedRingIsOneCall() {
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        phone(TelephonyManager.EXTRA_STATE_RINGING);
        assertNull(CallReceiver.worker);
        // Both ringing broadcasts together show a single toast.
        assertEquals(1, ShadowToast.shownToastCount());
        phone(TelephonyManager.EXTRA_STATE_IDLE);
        assertEquals("Bye Bye555", ShadowToast.getTextOfLatestToast());
    }
}
