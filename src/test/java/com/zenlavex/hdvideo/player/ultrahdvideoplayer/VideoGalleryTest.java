/*
 * Checks video_gallery, which groups device videos into per-day sections labelled by its convert
 * method and fills Utils.video_list for the player. The helpers videos, shown, tap and await come
 * from VideoListsTest. The gallery loads asynchronously, so open and toggle clear Utils.video_list
 * and wait until it is set again. The sort order saved in Preferences decides whether the newest
 * or the oldest day comes first.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer;

import static com.zenlavex.hdvideo.player.ultrahdvideoplayer.VideoListsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.video_gallery;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class VideoGalleryTest {
    /**
     * Local time for day d of January of a fixed year at hour h; clear zeroes every other field
     * first, so seconds and milliseconds are 0.
     */
    static long day(int d, int h) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(2024, 0, d, h, 0);
        return c.getTimeInMillis();
    }

    static video_gallery open() throws Exception {
        Utils.video_list = null;
        video_gallery g = Robolectric.buildActivity(video_gallery.class).setup().get();
        await(() -> Utils.video_list != null);
        return g;
    }

    /**
     * The label the gallery gives day d, taken from that day's noon.
     */
    static String l(video_gallery g, int d) {
        return g.convert(day(d, 12));
    }

    @Test
    public void sectionsPerDayAndTapPlays() throws Exception {
        new Preferences(RuntimeEnvironment.getApplication()).setPRE_ascending(false);
        // e.mp4 gets no first date and its time in seconds as the next value, yet it still lands
        // under day 5.
        videos("/v/a.mp4", day(10, 9), 1, 1, "/v/b.mp4", day(10, 20), 1, 1, "/v/c.mp4", day(12, 8), 1, 1,
                "/v/d.mp4", day(12, 22), 1, 1, "/v/e.mp4", null, day(5, 12) / 1000, 1);
        video_gallery g = open();
        // Descending order puts the newest day first and, within a day, the later video first.
        assertEquals(Arrays.asList(l(g, 12), "d.mp4", "c.mp4", l(g, 10), "b.mp4", "a.mp4", l(g, 5), "e.mp4"), shown(g));
        RecyclerView inner = g.findViewById(R.id.item_recycler_view);
        assertEquals(3, ((GridLayoutManager) inner.getLayoutManager()).getSpanCount());
        Intent i = tap(g, "b.mp4");
        // Without the labels the list runs d, c, b, a, e, so b.mp4 is index 2.
        assertEquals(2, i.getIntExtra("pos", -1));
        assertEquals("/v/b.mp4", i.getStringExtra("url"));
        assertEquals("/v/b.mp4", Utils.video_list.get(2).thumb_img);
    }

    static MenuItem toggle(video_gallery g) throws Exception {
        Menu m = shadowOf(g).getOptionsMenu();
        Utils.video_list = null;
        // Triggering the ascending item saves the choice and reloads; clearing the list first lets
        // await see the new load.
        m.performIdentifierAction(R.id.menu_ascending, 0);
        await(() -> Utils.video_list != null);
        return m.findItem(R.id.menu_ascending);
    }

    @Test
    public void sortToggleSavedAndReloads() throws Exception {
        Preferences p = new Preferences(RuntimeEnvironment.getApplication());
        p.setPRE_ascending(false);
        videos("/v/a.mp4", day(10, 9), 1, 1, "/v/c.mp4", day(12, 8), 1, 1);
        video_gallery g = open();
        List<String> up = Arrays.asList(l(g, 10), "a.mp4", l(g, 12), "c.mp4");
        assertEquals(Arrays.asList(l(g, 12), "c.mp4", l(g, 10), "a.mp4"), shown(g));
        assertFalse(shadowOf(g).getOptionsMenu().findItem(R.id.menu_ascending).isChecked());
        assertTrue(toggle(g).isChecked());
        assertTrue(p.getPRE_ascending());
        assertEquals(up, shown(g));
        // Reopening keeps ascending order, so the saved preference is read on start.
        g = open();
        assertEquals(up, shown(g));
        assertTrue(shadowOf(g).getOptionsMenu().findItem(R.id.menu_ascending).isChecked());
        assertFalse(toggle(g).isChecked());
        assertFalse(p.getPRE_ascending());
        assertEquals(Arrays.asList(l(g, 12), "c.mp4", l(g, 10), "a.mp4"), shown(g));
    }

    @Test
    public void emptyDeviceShowsNothing() throws Exception {
        // With no videos there are no sections, and the shared list is empty rather than null.
        videos();
        assertTrue(shown(open()).isEmpty());
        assertTrue(Utils.video_list.isEmpty());
    }
}
