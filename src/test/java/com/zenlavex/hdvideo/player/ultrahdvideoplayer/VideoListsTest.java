/*
 * Robolectric tests for the video list screens. videos() rebuilds an in-memory SQLite table served
 * under the "media" authority, and the hidden-folder test instead creates files under external
 * storage. Each test starts an activity, lays out its list to read the shown names, and compares
 * the paths in the app's static Utils.video_list. tap() clicks a row and checks that the started
 * intent targets vidoeviewactivity with pos and url extras matching that list.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.*;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.*;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.*;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest {
    /** MediaStore stand-in: an SQLite table that honours projection and sort order. */
    public static class Store extends ContentProvider {
        /**
         * Static, so the provider instance Robolectric creates and videos() share one database;
         * each videos() call replaces it.
         */
        static SQLiteDatabase db;
        public boolean onCreate() { return true; }
        /**
         * The URI is ignored, so every query under the authority reads table "v"; grouping and
         * having are not supported.
         */
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return db.query("v", p, s, a, null, null, o); }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** Rows of path, date taken (ms), date modified (s), date added (s). */
    static void videos(Object... r) {
        // A null path makes an in-memory database, so each test starts from an empty table.
        Store.db = SQLiteDatabase.create(null);
        Store.db.execSQL("CREATE TABLE v(_id INTEGER PRIMARY KEY,_data,_display_name,datetaken,date_modified,date_added,mime_type,width,height,latitude,longitude)");
        // Arguments are consumed four at a time; with no arguments the table is created empty, as
        // the hidden-folder test needs.
        for (int i = 0; i < r.length; i += 4) {
            Store.db.execSQL("INSERT INTO v(_data,datetaken,date_modified,date_added) VALUES(?,?,?,?)", Arrays.copyOfRange(r, i, i + 4));
        }
        // Registers Store for the "media" authority, which MediaStore content URIs use, so the
        // app's queries land here.
        Robolectric.setupContentProvider(Store.class, "media");
    }

    /**
     * Polls up to 300 times with 10 ms sleeps, running main-looper tasks each time so results
     * posted from background work are delivered. It does not fail on timeout; the later assertions
     * do.
     */
    static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A final idle runs whatever was posted after the condition first held.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first, parent before children, so names come out in row order.
     */
    static List<String> texts(View v, List<String> out) {
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    static List<String> shown(Activity a) {
        shadowOf(Looper.getMainLooper()).idle();
        View v = a.findViewById(R.id.list);
        // A ListView creates row views only after measure and layout; the 5000 px height lets
        // every row fit.
        v.measure(View.MeasureSpec.makeMeasureSpec(900, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 900, 5000);
        return texts(v, new ArrayList<>());
    }

    static List<String> paths() {
        List<String> p = new ArrayList<>();
        for (com.halilibo.bvpkotlin.model_video m : Utils.video_list) p.add(m.thumb_img);
        return p;
    }

    /** Taps the cell named name and returns the player intent it started. */
    static Intent tap(Activity a, String name) throws Exception {
        // getRootView searches the whole window; every clickable view whose subtree holds the name
        // is clicked.
        for (View v : a.findViewById(R.id.list).getRootView().getTouchables()) {
            if (v.hasOnClickListeners() && texts(v, new ArrayList<>()).contains(name)) v.performClick();
        }
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(vidoeviewactivity.class.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void allVideosNewestFirstAndTapPlays() throws Exception {
        // Taken dates are null and modified dates all 1, so only date added (10, 30, 20) separates
        // the rows, giving b, c, a.
        videos("/s/A/a.mp4", null, 1, 10, "/s/B/b.mp4", null, 1, 30, "/s/A/c.mp4", null, 1, 20);
        Activity a = Robolectric.buildActivity(AllVideoactivity.class).setup().get();
        assertEquals(Arrays.asList("b.mp4", "c.mp4", "a.mp4"), shown(a));
        assertEquals(Arrays.asList("/s/B/b.mp4", "/s/A/c.mp4", "/s/A/a.mp4"), paths());
        assertNotNull(((ImageView) a.findViewById(R.id.imgLogo)).getDrawable());
        Intent i = tap(a, "c.mp4");
        // c is at index 1 in the order b, c, a.
        assertEquals(1, i.getIntExtra("pos", -1));
        assertEquals("/s/A/c.mp4", i.getStringExtra("url"));
    }

    @Test
    public void foldersWithCountsOpenTheirVideos() throws Exception {
        videos("/s/A/a.mp4", null, 1, 10, "/s/B/b.mp4", null, 1, 30, "/s/A/c.mp4", null, 1, 20);
        Activity f = Robolectric.buildActivity(AllVideo_folder_activity.class).setup().get();
        ListView list = (ListView) ((ViewGroup) f.findViewById(android.R.id.content)).getChildAt(0);
        // Rows are parent folder names with their video counts; B, holding the newest video (30),
        // comes before A, whose newest is 20.
        assertEquals(Arrays.asList("B (1)", "A (2)"), texts(list, new ArrayList<>()));
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(f).getNextStartedActivity();
        // The intent from the A row is fed to AllVideoactivity, which then lists only A's videos:
        // c (20) before a (10).
        Activity a = Robolectric.buildActivity(AllVideoactivity.class, next).setup().get();
        assertEquals(Arrays.asList("c.mp4", "a.mp4"), shown(a));
        assertEquals(Arrays.asList("/s/A/c.mp4", "/s/A/a.mp4"), paths());
        Intent i = tap(a, "a.mp4");
        // pos indexes the filtered list, so a is 1 here, not 2 as in the full list.
        assertEquals(1, i.getIntExtra("pos", -1));
        assertEquals("/s/A/a.mp4", i.getStringExtra("url"));
    }

    @Test
    public void hiddenFolderVideosOnly() throws Exception {
        videos();
        File root = Environment.getExternalStorageDirectory();
        // Only the two .mp4 files inside the dot folder, one nested, are expected; the text file,
        // the video in a visible folder and the dot-named file there are not.
        for (String p : new String[]{".priv/v.mp4", ".priv/notes.txt", ".priv/sub/w.mp4", "Movies/x.mp4", "Movies/.y.mp4"}) {
            File f = new File(root, p);
            f.getParentFile().mkdirs();
            assertTrue(f.createNewFile());
        }
        Activity a = Robolectric.buildActivity(hidden_folder_activity.class).setup().get();
        List<String> names = shown(a);
        // Sorted because the shown order is not fixed by this test.
        Collections.sort(names);
        assertEquals(Arrays.asList("v.mp4", "w.mp4"), names);
        String w = new File(root, ".priv/sub/w.mp4").getAbsolutePath();
        Intent i = tap(a, "w.mp4");
        assertEquals(w, i.getStringExtra("url"));
        // pos must index Utils.video_list at the tapped path.
        assertEquals(w, paths().get(i.getIntExtra("pos", -1)));
    }
}
