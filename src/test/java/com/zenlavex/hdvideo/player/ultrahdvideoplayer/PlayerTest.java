/*
 * Exercises vidoeviewactivity and its BetterVideoPlayer under Robolectric. play fills the static
 * Utils.video_list from files and opens the player at a position; the player steps through that
 * list and shows or hides its previous and next buttons by the position. Each test starts from
 * three empty files in external storage, a ShadowMediaPlayer that reports every source as 1000 ms
 * long, and cleared Splash statics for the interstitial and the deleted flag. Private player
 * fields are read through reflection, and the share and delete paths are checked through the
 * intents, dialog, toast and media scanner they touch.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.ads.InterstitialAd;
import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.halilibo.bvpkotlin.model_video;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.Splash;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.vidoeviewactivity;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PlayerTest {
    /**
     * Files a.mp4, b.mp4 and c.mp4, created before each test.
     */
    private final File[] f = new File[3];

    @Before
    public void files() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), "playtest");
        dir.mkdirs();
        for (int i = 0; i < 3; i++) {
            // (char) ('a' + i) gives a, b and c, so the names are a.mp4, b.mp4 and c.mp4.
            f[i] = new File(dir, (char) ('a' + i) + ".mp4");
            f[i].createNewFile();
        }
        // Every data source reports a 1000 ms duration and no preparation delay, so the empty
        // files can still reach the started state.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // These statics are shared with other screens, so they are reset to keep one test's ad or
        // delete flag out of the next.
        Splash.googleInterstitialAd = null;
        Splash.deleted = false;
    }

    private ActivityController<vidoeviewactivity> play(int pos, File... list) {
        // Replaces the shared list; each entry carries its file path in thumb_img, the path the
        // player moves to when stepping.
        Utils.video_list = new ArrayList<>();
        for (File file : list) {
            model_video m = new model_video();
            m.thumb_img = file.getPath();
            Utils.video_list.add(m);
        }
        // pos is the start index into Utils.video_list and url the file to play first; the helper
        // makes them agree.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), vidoeviewactivity.class)
                .putExtra("pos", pos).putExtra("url", list[pos].getPath());
        ActivityController<vidoeviewactivity> c = Robolectric.buildActivity(vidoeviewactivity.class, intent).setup();
        idle();
        return c;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BetterVideoPlayer view(ActivityController<vidoeviewactivity> c) {
        return c.get().findViewById(R.id.video_view);
    }

    private static ShadowMediaPlayer player(ActivityController<vidoeviewactivity> c) {
        // Reads the view's private player field to inspect its shadow state.
        return shadowOf((MediaPlayer) ReflectionHelpers.getField(view(c), "player"));
    }

    /**
     * Checks the data source, that playback started, that the title shows the file name, and the
     * visibility of both step buttons.
     */
    private static void assertPlays(ActivityController<vidoeviewactivity> c, File file, boolean prev, boolean next) {
        assertEquals(DataSource.toDataSource(file.getPath()), player(c).getDataSource());
        assertEquals(State.STARTED, player(c).getState());
        assertEquals(file.getName(), ((TextView) ReflectionHelpers.getField(view(c), "title")).getText().toString());
        assertEquals(prev, view(c).previousvideo.getVisibility() == View.VISIBLE);
        assertEquals(next, view(c).nextvideo.getVisibility() == View.VISIBLE);
    }

    @Test
    public void playsChosenFilePausesWhenLeftAndPlaysOnReturn() {
        ActivityController<vidoeviewactivity> c = play(0, f);
        assertPlays(c, f[0], false, true);
        c.pause();
        assertEquals(State.PAUSED, player(c).getState());
        c.resume();
        assertEquals(State.STARTED, player(c).getState());
    }

    @Test
    public void buttonsFollowPlaceInListAndStepToNeighbours() {
        // A one-item list shows neither button; the last of three shows only previous.
        assertPlays(play(0, f[1]), f[1], false, false);
        assertPlays(play(2, f), f[2], true, false);
        ActivityController<vidoeviewactivity> c = play(1, f);
        assertPlays(c, f[1], true, true);
        Rect next = new Rect(), ad = new Rect();
        view(c).nextvideo.getGlobalVisibleRect(next);
        c.get().findViewById(R.id.llbanner).getGlobalVisibleRect(ad);
        // The next button must be on screen and must not overlap the banner area.
        assertFalse(next.isEmpty() || Rect.intersects(next, ad));
        view(c).nextvideo.performClick();
        idle();
        // Next from index 1 plays c.mp4 and hides next, since index 2 is the last.
        assertPlays(c, f[2], true, false);
        view(c).previousvideo.performClick();
        idle();
        assertPlays(c, f[1], true, true);
        view(c).previousvideo.performClick();
        idle();
        // Stepping back to index 0 hides previous again.
        assertPlays(c, f[0], false, true);
    }

    @Test
    public void verticalSwipeSetsWindowBrightness() {
        ActivityController<vidoeviewactivity> c = play(0, f);
        BetterVideoPlayer v = view(c);
        // Lays the view out at 400 by 800 so the swipes below have a fixed height to work against.
        v.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 400, 800);
        // Pressing at the centre and moving 200 px up gives brightness 0.75; moving on to y 720
        // gives 0.1.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 200, 400, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 200, 200, 0));
        assertEquals(0.75f, c.get().getWindow().getAttributes().screenBrightness, 0.001f);
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 200, 720, 0));
        assertEquals(0.1f, c.get().getWindow().getAttributes().screenBrightness, 0.001f);
    }

    @Test
    public void shareSendsContentUriWithReadGrant() {
        ActivityController<vidoeviewactivity> c = play(1, f);
        c.get().findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(c.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        // The file goes out through the app's content provider as a content URI under external,
        // not as a file URI, and the read grant lets the receiving app open it.
        assertEquals(Uri.parse("content://com.zenlavex.hdvideo.player.ultrahdvideoplayer.provider/external/playtest/b.mp4"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    /**
     * Clicks delete and returns the confirmation dialog it shows.
     */
    private static AlertDialog askDelete(ActivityController<vidoeviewactivity> c) {
        c.get().findViewById(R.id.delete).performClick();
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void deleteRemovesFileToastsShowsAdAndCloses() {
        boolean[] shown = {false};
        // An InterstitialAd subclass records whether show is called while still running the real
        // show.
        Splash.googleInterstitialAd = new InterstitialAd(RuntimeEnvironment.getApplication()) {
            @Override
            public void show() {
                shown[0] = true;
                super.show();
            }
        };
        // Loaded before the player opens so deletion has a ready ad to show.
        Splash.googleInterstitialAd.loadAd(null);
        ActivityController<vidoeviewactivity> c = play(1, f);
        askDelete(c).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(f[1].exists());
        // The deleted path is handed to the media scanner.
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(f[1].getAbsolutePath()));
        assertEquals("Video Deleted Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(shown[0]);
        assertTrue(Splash.deleted);
        assertTrue(c.get().isFinishing());
    }

    @Test
    public void cancelKeepsFileAndGoneFileOnlyClosesAndLoadsAd() {
        ActivityController<vidoeviewactivity> c = play(0, f);
        AlertDialog dialog = askDelete(c);
        // Cancel only dismisses: the file stays and the player stays open.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(f[0].exists());
        assertFalse(dialog.isShowing());
        assertFalse(c.get().isFinishing());
        // With the file already gone, confirming still sets deleted and closes, but scans nothing,
        // shows no toast and leaves a loaded interstitial.
        f[0].delete();
        askDelete(c).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(Splash.googleInterstitialAd.isLoaded());
        assertTrue(Splash.deleted);
        assertTrue(c.get().isFinishing());
    }
}
