/*
 * Shows a text box and, on send, builds a mail intent from the app name and the typed text,
 * leaving the recipient to the user.
 */
package com.fennelin.claptofind.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fennelin.claptofind.R;

/**
 * Takes the user's feedback and hands it to their mail app, with the app's name as the subject.
 */
public class FeedbackActivity extends Activity {
    public EditText feedbackText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        feedbackText = findViewById(R.id.etfeedback);
        findViewById(R.id.btnsend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_SENDTO with a bare mailto: URI offers only apps that handle mailto links
                // and leaves the recipient empty.
                Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
                mail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
                // The text is read at click time, so the latest edit is sent; an empty box sends
                // an empty body.
                mail.putExtra(Intent.EXTRA_TEXT, feedbackText.getText().toString());
                startActivity(mail);
            }
        });
    }
}
