/*
 * Two buttons: one finishes the whole task, the other opens SpleshActivity and closes this screen.
 */
package com.fennelin.claptofind.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fennelin.claptofind.R;

/**
 * The leaving screen: Exit closes the app, the other button goes back to the home screen.
 */
public class MoreAppActivity extends Activity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_app);
        findViewById(R.id.btnexit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity together with those below it in the task
                // that share its affinity.
                finishAffinity();
            }
        });
        findViewById(R.id.btnopen).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MoreAppActivity.this, SpleshActivity.class));
                // Finishing after the start keeps this screen from lingering behind the home
                // screen on the back stack.
                finish();
            }
        });
    }
}
