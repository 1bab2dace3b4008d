/*
 * Robolectric tests for SettingActivity. A stub media provider supplies two ringtones. One test
 * saves choices and rebuilds the screen to read them back. The other checks the minimum volume,
 * the ringtone preview on seek release, and the player's release when the activity is destroyed.
 */
package com.fennelin.claptofind.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.widget.ListView;

import com.fennelin.claptofind.MyPefenceManager;
import com.fennelin.claptofind.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The phone's media store, with two ringtones. */
    public static class Ringtones extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor has exactly the requested columns, so any projection the activity asks
            // for is satisfied.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only internal-storage URIs list the two tones; external ones return an empty cursor.
            String[] titles = uri.toString().contains("internal") ? new String[]{"Alpha", "Beta"} : new String[0];
            for (int row = 0; row < titles.length; row++) {
                Object[] values = new Object[projection.length];
                for (int column = 0; column < projection.length; column++) {
                    // _id gets row plus one (Alpha 1, Beta 2), and every other requested column
                    // gets the title.
                    values[column] = projection[column].equals("_id") ? (Object) (row + 1) : titles[row];
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void registerRingtones() {
        // This runs before each test, so every test sees the same two ringtones.
        Robolectric.setupContentProvider(Ringtones.class, "media");
    }

    private static SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @Test
    public void choicesAreSavedAndShownOnTheNextVisit() {
        // Stored index 2 lies past the two tones (0 Alpha, 1 Beta), so the screen is expected to
        // show its Default ringtone label.
        RuntimeEnvironment.getApplication().getSharedPreferences("com.fennelin.claptofind", 0).edit().putInt("ringtone", 2).commit();
        SettingActivity first = settings();
        assertEquals("Default ringtone", first.txt_Ringtone.getText().toString());
        // Each click flips its checkbox from its default; vibration is left untouched and must
        // stay checked.
        first.chbxVolume.performClick();
        first.chbxFlash.performClick();
        first.cbincomecall.performClick();
        first.seekVolume.setProgress(50);
        first.txt_Ringtone.performClick();
        // The ringtone picker opens as an AlertDialog, and its list is taken from the latest
        // dialog.
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listViewRingTone);
        // Position 1 is Beta, matching the index order of the provider's rows.
        list.performItemClick(null, 1, 1);
        assertEquals("Beta", first.txt_Ringtone.getText().toString());
        // Ticking the incoming-call checkbox is expected to write the status flag into
        // MyPefenceManager's preferences.
        assertTrue(MyPefenceManager.isStatusEnabled());

        // A new activity reads everything back from preferences, proving the choices were saved
        // and not just held in views.
        SettingActivity second = settings();
        assertFalse(second.chbxVolume.isChecked());
        assertFalse(second.chbxFlash.isChecked());
        assertTrue(second.chbxVibration.isChecked());
        assertTrue(second.cbincomecall.isChecked());
        assertEquals(50, second.seekVolume.getProgress());
        assertEquals("Beta", second.txt_Ringtone.getText().toString());

        second.imgInfo.performClick();
        // The info icon opens InfoActivity, and the back icon finishes the screen.
        assertEquals(InfoActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        second.imgBack.performClick();
        assertTrue(second.isFinishing());
    }

    @Test
    public void volumeNeverGoesBelowTwoAndReleasePreviewsTheRingtoneUntilTheScreenCloses() {
        ActivityController<SettingActivity> controller = Robolectric.buildActivity(SettingActivity.class).setup();
        SettingActivity settings = controller.get();
        // A progress of 1 is expected to be stored as 2, the floor on saved volume.
        settings.seekVolume.setProgress(1);
        assertEquals(2, settings.sharedPreferences.getInt("volume", -1));

        Uri beta = settings.ringtonesUrisList.get(1);
        // Index 1 selects Beta for the preview that follows.
        settings.sharedPreferences.edit().putInt("ringtone", 1).commit();
        // ShadowMediaPlayer needs media info for the data source before it can play it: a 1000 ms
        // duration with no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), beta),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The listener is called directly, as if the user had released the seek bar.
        shadowOf(settings.seekVolume).getOnSeekBarChangeListener().onStopTrackingTouch(settings.seekVolume);
        assertTrue(SettingActivity.mediaPlayer.isPlaying());
        AudioManager audio = (AudioManager) settings.getSystemService(Context.AUDIO_SERVICE);
        // The music stream is set to the stored volume of 2.
        assertEquals(2, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        MediaPlayer preview = SettingActivity.mediaPlayer;
        // The player is captured first, because destroying the screen is expected to release it
        // into the END state.
        controller.pause().stop().destroy();
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(preview).getState());
    }
}
