/*
 * Checks the home screen and the exit screen under Robolectric. Each home tile and the back key
 * first show a loading dialog, and the target screen starts only after the main looper runs the
 * pending work; this must hold across a rotation too. The exit screen lists the saved apps from
 * "moreappdata", falls back to "moreap", and hides its list parts when nothing is stored. The
 * tests seed those lists through save.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halilibo.bvpkotlin.ModelMoreApp;
import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class StartHomeTest {
    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());

    /**
     * Builds one app per name with package "com.x." plus the name, so save("moreap", "Old") stores
     * com.x.Old; with no names it stores null, which clears the key.
     */
    private void save(String key, String... names) {
        ArrayList<ModelMoreApp> l = new ArrayList<>();
        for (String n : names) l.add(new ModelMoreApp("1", n, "com.x." + n, "", "1"));
        prefs.saveArrayList_splashmore(names.length == 0 ? null : l, key);
    }

    /**
     * Reads the name label of the first visible row.
     */
    private static String name(RecyclerView rv) {
        return ((TextView) rv.getChildAt(0).findViewById(R.id.txtName)).getText().toString();
    }

    @Test
    public void tilesAndBackShowLoadingThenOpenTheirScreenAfterTheAd() {
        Main2Activity a = Robolectric.buildActivity(Main2Activity.class).setup().get();
        assertEquals("Ad", ((TextView) a.<ViewGroup>findViewById(R.id.native_ad_container).getChildAt(0)).getText().toString());
        // Tile ids pair by index with their targets in to; the trailing 0 marks the back-key case,
        // which leads to adsshowfull.
        int[] ids = {R.id.allvideo, R.id.all_folder, R.id.video_gallery, R.id.hidden_folder, R.id.miroriring, 0};
        Class<?>[] to = {AllVideoactivity.class, AllVideo_folder_activity.class, video_gallery.class,
                hidden_folder_activity.class, MainActivityNew.class, adsshowfull.class};
        for (int i = 0; i < ids.length; i++) {
            shadowOf(getMainLooper()).idle();
            if (ids[i] == 0) a.onBackPressed(); else a.findViewById(ids[i]).performClick();
            // Runs only one queued task, so the loading dialog is up but the delayed navigation
            // has not yet happened.
            shadowOf(getMainLooper()).runOneTask();
            assertTrue(((DialogFragment) a.getSupportFragmentManager().getFragments().get(0)).getDialog().isShowing());
            assertNull(shadowOf(a).getNextStartedActivity());
            // Draining the rest removes the dialog and starts the target.
            shadowOf(getMainLooper()).idle();
            assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
            assertEquals(to[i].getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void rotatingWhileTheAdLoadsLeavesNoDialogAndStillOpensTheScreen() {
        ActivityController<Main2Activity> c = Robolectric.buildActivity(Main2Activity.class).setup();
        shadowOf(getMainLooper()).idle();
        c.get().findViewById(R.id.allvideo).performClick();
        // Recreating the screen mid-load must neither restore a stale dialog nor lose the pending
        // navigation.
        Main2Activity a = c.recreate().get();
        shadowOf(getMainLooper()).idle();
        assertTrue(a.getSupportFragmentManager().getFragments().isEmpty());
        assertEquals(AllVideoactivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void exitListsSavedAppsOpensStoreAndYesCloses() {
        save("moreappdata", "Chess", "Maps");
        save("moreap", "Old");
        adsshowfull a = Robolectric.buildActivity(adsshowfull.class).setup().get();
        RecyclerView rv = a.findViewById(R.id.DataBind);
        // Three columns and only the two "moreappdata" apps; "Old" from "moreap" is not shown
        // while "moreappdata" has entries.
        assertEquals(3, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(2, rv.getChildCount());
        assertEquals("Chess", name(rv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.textView3).getVisibility());
        rv.getChildAt(1).performClick();
        // The second row opens the store page for com.x.Maps.
        assertEquals("market://details?id=com.x.Maps", shadowOf(a).getNextStartedActivity().getDataString());
        a.findViewById(R.id.tv_yes).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void exitFallsBackToMoreapElseHidesAndBackNeedsExtras() {
        save("moreap", "Old");
        adsshowfull a = Robolectric.buildActivity(adsshowfull.class).setup().get();
        assertEquals("Old", name(a.findViewById(R.id.DataBind)));
        // Without extras, back does not close this screen, while the exit button does.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.findViewById(R.id.tv_exit).performClick();
        assertTrue(a.isFinishing());
        save("moreap");
        // With the "from" extra and no stored list, the list parts are gone and back closes the
        // screen.
        a = Robolectric.buildActivity(adsshowfull.class, new Intent().putExtra("from", 1)).setup().get();
        for (int id : new int[]{R.id.layout, R.id.data, R.id.textView3})
            assertEquals(View.GONE, a.findViewById(id).getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }
}
