/*
 * Subclasses supply the two callbacks, and onReceive decides which one to call from each
 * phone-state change. A ringing state records the number and start time. A later idle state
 * reports the end. Trace: IDLE→RINGING calls onCallIncoming; RINGING→OFFHOOK only updates
 * lastState; OFFHOOK→IDLE calls onCallEnded with the saved number and start. An outgoing call
 * (IDLE→OFFHOOK→IDLE) calls neither, because incoming stays false.
 */
package com.fennelin.claptofind.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Date;

/**
 * Turns the phone-state broadcasts into the start and the end of an incoming call. Each broadcast
 * makes a new receiver, so the last state and the call's number and start are kept statically.
 */
public abstract class ServiceReceiver extends BroadcastReceiver {
    /**
     * Starting at IDLE makes the first RINGING count as a change and an initial IDLE broadcast be
     * ignored.
     */
    public static String lastState = TelephonyManager.EXTRA_STATE_IDLE;
    public static boolean incoming;
    public static String savedNumber;
    public static Date callStart;

    public abstract void onCallIncoming(Context ctx, String number, Date start);

    public abstract void onCallEnded(Context ctx, String number, Date start, Date end);

    @Override
    public void onReceive(Context context, Intent intent) {
        String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        // The number can be null when the broadcast does not carry it; it is passed on as it is.
        String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // The same state is broadcast more than once for one call; only a change counts.
        if (state == null || state.equals(lastState)) {
            return;
        }
        lastState = state;
        if (TelephonyManager.EXTRA_STATE_RINGING.equals(state)) {
            // This flag is what lets a later IDLE report an end; without it, an idle after an
            // outgoing call would count as well.
            incoming = true;
            savedNumber = number;
            // The start time is kept statically, because the receiver that sees IDLE is a
            // different instance.
            callStart = new Date();
            onCallIncoming(context, number, callStart);
        } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state) && incoming) {
            // Idle after ringing (missed) or after the answered call.
            incoming = false;
            // The saved number is used, not this broadcast's, which may lack it.
            onCallEnded(context, savedNumber, callStart, new Date());
        }
    }
}
