/*
 * Settings screen that reads the alert switches, volume and ringtone choice from a private
 * preferences file named after the package and writes each change back as soon as it happens.
 * Ringtone titles and URIs are loaded into two parallel lists in onCreate before the saved
 * ringtone index is read, and both the picker dialog and the volume preview index into those
 * lists. A static MediaPlayer plays the chosen ringtone in a loop when a seekbar drag ends; it is
 * stopped on back, at the next drag start or on a pick, and released at drag start and in
 * onDestroy. Banner and interstitial ads are requested at creation, and the interstitial is shown
 * on back if it has loaded.
 */
package com.fennelin.claptofind.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.fennelin.claptofind.MyPefenceManager;
import com.fennelin.claptofind.R;

import java.util.ArrayList;
import java.util.List;

public class SettingActivity extends Activity {
    /**
     * Static, so it is shared by every instance. It seeds the seekbar when no "volume" is saved
     * yet (100 on a first run), and after any drag it holds the last clamped progress.
     */
    public static int volume = 100;

    public boolean lastCheckedState;

    public int streamType;
    public TextView txt_Ringtone;
    /**
     * -1 means no choice, so the system default ringtone is used. Any other value is a position in
     * ringtonesNamesList and ringtonesUrisList as filled by loadRingtones(); a position past their
     * end, left by a ringtone that was removed, counts as no choice.
     */
    public static int your_selected_ringtone = -1;
    public ImageView imgBack;
    public ImageView imgInfo;
    public CheckBox chbxVolume, cbincomecall,chbxVibration, chbxFlash;
    public SeekBar seekVolume;
    public SharedPreferences sharedPreferences;
    /**
     * Static so that a preview started from the seekbar can be stopped by back, by the next drag,
     * or by picking a ringtone. onDestroy releases it.
     */
    public static MediaPlayer mediaPlayer;
    public InterstitialAd interstitialAd;
    // Banner Add
    public AdView adView;
    /**
     * Stops the preview without releasing it; release happens in onDestroy. The interstitial is
     * shown only if it has already loaded, and any exception is swallowed so that finish() is
     * still reached.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
        }
        try {
            if (interstitialAd.isLoaded()) {
                interstitialAd.show();
            }
        } catch (Exception e) {
        }
        finish();

    }

    public int ringtonePosition;
    public AlertDialog ringtone_Alert_Dialog;
    public List<Uri> ringtonesUrisList = new ArrayList<Uri>();
    /**
     * Filled in step with ringtonesUrisList, so index i in both lists is the same ringtone.
     */
    public List<String> ringtonesNamesList = new ArrayList<String>();

    public void loadInterstitialAd() {
        // Prepare an Interstitial Ad
        interstitialAd = new InterstitialAd(SettingActivity.this);
        // Set default Id and Load Ad
        interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAd_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
        // The listener is attached after loadAd and every callback is empty, so the only check on
        // the ad is the isLoaded call in onBackPressed.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int error) {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLoaded() {
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        loadInterstitialAd();
        // Banner Add
        adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // The keys this screen uses in this file are "ringtone", "sound", "flash", "vibration" and
        // "volume".
        sharedPreferences = this.getSharedPreferences(this.getPackageName(), Context.MODE_PRIVATE);
        txt_Ringtone = findViewById(R.id.textViewRingTone);
        seekVolume = findViewById(R.id.seekbarVolume);
        chbxVolume = findViewById(R.id.CheckBoxVolume);
        chbxVibration = findViewById(R.id.CheckBoxVibration);
        chbxFlash = findViewById(R.id.CheckBoxFlash);
        cbincomecall = findViewById(R.id.cbincomecall);
        imgBack = findViewById(R.id.btnback);
        imgInfo = findViewById(R.id.btninfo);
        // From Lollipop on, the window must draw the system bar background and must not use a
        // translucent status bar, or setStatusBarColor has no visible effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.setStatusBarColor(getResources().getColor(R.color.topbarrrr));
        }

        // Must run before "ringtone" is read, so that the range check below compares against
        // filled lists.
        loadRingtones();
        your_selected_ringtone = sharedPreferences.getInt("ringtone",-1);

        // With no valid saved index, the label keeps whatever text the layout gives it.
        if(your_selected_ringtone != -1 && your_selected_ringtone < ringtonesNamesList.size()) {
            txt_Ringtone.setText(ringtonesNamesList.get(your_selected_ringtone));
        }

        txt_Ringtone.setOnClickListener(new RingtoneClickListener());
        // Each box is set from its saved value before its listener is attached, so restoring the
        // state does not write the same value back. All three default to checked.
        if (sharedPreferences.getBoolean("sound", true)) {
            chbxVolume.setChecked(true);
        } else {
            chbxVolume.setChecked(false);
        }
        chbxVolume
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        lastCheckedState = isChecked;
                        sharedPreferences.edit().putBoolean("sound", isChecked).commit();
                    }
                });

        if (sharedPreferences.getBoolean("flash", true)) {
            chbxFlash.setChecked(true);
        } else {
            chbxFlash.setChecked(false);
        }
        if (sharedPreferences.getBoolean("vibration", true)) {
            chbxVibration.setChecked(true);
        } else {
            chbxVibration.setChecked(false);
        }
        // This box reads and writes the "status" flag through MyPefenceManager instead of through
        // sharedPreferences.
        if (MyPefenceManager.isStatusEnabled()) {
            cbincomecall.setChecked(true);
        } else {
            cbincomecall.setChecked(false);
        }
        cbincomecall
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        MyPefenceManager.editor.putBoolean("status", isChecked).commit();
                    }
                });
        chbxFlash
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        lastCheckedState = isChecked;
                        sharedPreferences.edit().putBoolean("flash", isChecked).commit();
                    }
                });
        // setProgress runs before the listener is attached, so the restored value is not written
        // back.
        seekVolume.setProgress(sharedPreferences.getInt("volume", volume));
        seekVolume.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

                AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
                // The stored seekbar value is passed unscaled as the stream index, and the stream
                // maximum is used only when nothing is stored. For example, a stored 40 calls
                // setStreamVolume(STREAM_MUSIC, 40, 0). Flag 0 asks for no system volume UI.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, sharedPreferences.getInt("volume", audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)), 0);

                try {
                    int yourRingtone = sharedPreferences.getInt("ringtone", -1);
                    // This is the same rule as the label check in onCreate, but it is tested
                    // against the URI list: -1 or a stale index falls back to the system default
                    // ringtone.
                    if (yourRingtone == -1 || yourRingtone >= ringtonesUrisList.size()) {
                        mediaPlayer = MediaPlayer.create(SettingActivity.this.getApplicationContext(), RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                    } else {
                        Uri uri = ringtonesUrisList.get(yourRingtone);
                        mediaPlayer = MediaPlayer.create(SettingActivity.this.getApplicationContext(), uri);
                    }
                    // MediaPlayer.create returns null when the source cannot be prepared, so start
                    // is guarded. Looping keeps the preview playing until back, the next drag or a
                    // pick stops it.
                    if (mediaPlayer != null) {
                        mediaPlayer.setLooping(true);
                        mediaPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Stops and releases the previous preview before a new drag. The next release
                // creates a fresh player.
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress,
                                          boolean fromUser) {
                // Every change, not only changes the user makes, is written at once with commit.
                // Worked example: progress 0 or 1 is clamped and stored as 2, while 57 is stored
                // as 57.
                volume = progress;

                if (volume <= 2) {
                    volume = 2;
                }
                sharedPreferences.edit().putInt("volume", volume).commit();
            }
        });

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                finish();
                onBackPressed();

            }
        });
        imgInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent infoIntent = new Intent(SettingActivity.this, InfoActivity.class);
                startActivity(infoIntent);
            }
        });
        // Unlike the other boxes, this one saves with apply, which writes asynchronously instead
        // of blocking as commit does.
        chbxVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                lastCheckedState = isChecked;
                sharedPreferences.edit().putBoolean("vibration", isChecked).apply();
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Nulling the field after release makes later null checks skip the released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
    /**
     * Appends to the two lists without clearing them. It is called once, from onCreate.
     */
    public void loadRingtones() {
        RingtoneManager manager = new RingtoneManager(SettingActivity.this);
        manager.setType(RingtoneManager.TYPE_RINGTONE);
        Cursor ringtoneCursor = manager.getCursor();
        while (ringtoneCursor.moveToNext()) {
            String ringtoneTitle = ringtoneCursor.getString(RingtoneManager.TITLE_COLUMN_INDEX);
            String id = ringtoneCursor.getString(RingtoneManager.ID_COLUMN_INDEX);
            String uriStr = ringtoneCursor.getString(RingtoneManager.URI_COLUMN_INDEX);
            // The full URI of a ringtone is the base URI from the cursor, followed by "/" and the
            // row id.
            String uriString = uriStr + "/" + id;
            Uri uri = Uri.parse(uriString);
            ringtonesUrisList.add(uri);
            ringtonesNamesList.add(ringtoneTitle);
        }
    }


    /**
     * Builds a new dialog on each click. The adapter wraps ringtonesNamesList itself, so a row
     * position is also an index into ringtonesUrisList.
     */
    public class RingtoneClickListener implements View.OnClickListener {

        @SuppressLint("ResourceType")
        @Override
        public void onClick(View view) {
            AlertDialog.Builder alertDialog_Builder = new AlertDialog.Builder(SettingActivity.this);
            LayoutInflater inflater = SettingActivity.this.getLayoutInflater();
            View convertView = inflater.inflate(R.layout.ringtonelistitem, null);
            alertDialog_Builder.setView(convertView);
            // Kept in a field so that the item listener can dismiss this dialog.
            ringtone_Alert_Dialog = alertDialog_Builder.create();
            ListView listView = convertView.findViewById(R.id.listViewRingTone);
            ArrayAdapter arrayAdapter = new ArrayAdapter(SettingActivity.this, android.R.layout.simple_list_item_1, ringtonesNamesList);
            listView.setAdapter(arrayAdapter);
            ringtone_Alert_Dialog.show();
            listView.setOnItemClickListener(new RingtoneItemClickListener());
        }

        public class RingtoneItemClickListener implements AdapterView.OnItemClickListener {

            /**
             * Stops a running preview without releasing it, then saves the position with apply and
             * updates the label and the static choice. The saved index stays meaningful only while
             * the ringtone cursor keeps the same order.
             */
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ringtonePosition = position;
                streamType = AudioManager.STREAM_MUSIC;
                if (mediaPlayer != null) {
                    mediaPlayer.stop();
                }
                sharedPreferences.edit().putInt("ringtone", position).apply();
                txt_Ringtone.setText((String)parent.getItemAtPosition(position));
                your_selected_ringtone=position;
                ringtone_Alert_Dialog.dismiss();
            }


        }

    }

}
