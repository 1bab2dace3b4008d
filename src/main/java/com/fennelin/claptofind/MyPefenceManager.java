/*
 * Opens the incoming_call preferences once in Application.onCreate and keeps them and a single
 * editor in static fields. They are null until then. isStatusEnabled reads its flag from that
 * file.
 */
package com.fennelin.claptofind;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's process. It opens the incoming-call switch's own preferences file before any screen or
 * receiver runs.
 */
public class MyPefenceManager extends Application {
    public static SharedPreferences preferences;
    public static SharedPreferences.Editor editor;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = getSharedPreferences("incoming_call", Context.MODE_PRIVATE);
        // A single shared editor; whoever writes through it must commit or apply the change.
        editor = preferences.edit();
    }

    /**
     * Whether the flash blinks on an incoming call; off until the switch is turned on.
     */
    public static boolean isStatusEnabled() {
        // Default false: a missing key counts as switched off.
        return preferences.getBoolean("status", false);
    }
}
