/*
 * A click starts or stops SensorService according to the toggle's new state. On every resume the
 * toggle is reset from the system's list of running services. The service's actual state therefore
 * wins over the last click, for example after the service was stopped elsewhere.
 */
package com.fennelin.claptofind.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ToggleButton;

import com.fennelin.claptofind.R;
import com.fennelin.claptofind.service.SensorService;

/**
 * Turns clap detection on and off: one control that starts and stops SensorService and shows
 * whether it runs.
 */
public class MainActivity extends Activity {
    public ToggleButton serviceButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        serviceButton = findViewById(R.id.btnservice);
        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent service = new Intent(MainActivity.this, SensorService.class);
                // By the time onClick runs, the toggle has already flipped, so checked means the
                // user has just switched it on.
                if (serviceButton.isChecked()) {
                    startService(service);
                } else {
                    stopService(service);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This runs in onResume rather than only in onCreate, so a return from another screen also
        // resyncs the toggle.
        serviceButton.setChecked(isServiceRunning());
    }

    public boolean isServiceRunning() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE asks for every running service; the match is by full class name.
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (SensorService.class.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }
}
