/*
 * Displays the static activity_info layout and has no state, listeners or navigation of its own.
 */
package com.fennelin.claptofind.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fennelin.claptofind.R;

/**
 * Tells how to use the app.
 */
public class InfoActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
