/*
 * Checks the mirroring menu, the language picker and LocaleHelper under Robolectric. The chosen
 * language travels through Preferences and the static MultiLanguageActivity.locale. tap resets
 * both, picks a row and lets the picker save the code and restart MainActivityNew, whose labels
 * then appear in that language. The guide button waits on a loading dialog before it opens the
 * guide screen. Screens are compared through their labels and flags rather than through internal
 * state.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MenuLanguageTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Stores lang before building, so the menu attaches with that language.
     */
    private MainActivityNew menu(String lang) {
        new Preferences(app).setPRE_language(lang);
        return Robolectric.buildActivity(MainActivityNew.class).setup().get();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Joins the title and three button labels, each followed by "|", for example "Start
     * Mirroring|Start Mirroring|Language|Guide|", so one assertion covers the whole screen.
     */
    private static String texts(Activity a) {
        String s = "";
        for (int id : new int[]{R.id.toolbar_title, R.id.button1, R.id.button2, R.id.button3}) {
            s += ((TextView) a.findViewById(id)).getText() + "|";
        }
        return s;
    }

    /**
     * Compares flags by their top-left pixel, because two separately loaded drawables are distinct
     * objects; it throws if the drawable is not a BitmapDrawable.
     */
    private static int pixel(Drawable d) {
        return ((BitmapDrawable) d).getBitmap().getPixel(0, 0);
    }

    /** Opens the picker, checks the item at pos shows its name and flag, taps it, returns the picker. */
    private MultiLanguageActivity tap(int pos, int flag) {
        // Resetting both the stored code and the static locale makes each tap start from English,
        // so assertions see only that tap's effect.
        new Preferences(app).setPRE_language("en");
        MultiLanguageActivity.locale = null;
        MultiLanguageActivity p = Robolectric.buildActivity(MultiLanguageActivity.class).setup().get();
        idle();
        // The picker's list is the first child of the content view.
        RecyclerView list = (RecyclerView) ((ViewGroup) p.findViewById(android.R.id.content)).getChildAt(0);
        // 23 languages, so positions 0 and 22 are the two ends of the list.
        assertEquals(23, list.getAdapter().getItemCount());
        // Scrolling first makes the row at pos bound, since findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        list.scrollToPosition(pos);
        idle();
        View item = list.findViewHolderForAdapterPosition(pos).itemView;
        assertEquals(app.getResources().getStringArray(R.array.languages)[pos], ((TextView) item.findViewById(R.id.tv_text)).getText().toString());
        assertEquals(pixel(app.getDrawable(flag)), pixel(item.findViewById(R.id.iv_app_name).getBackground()));
        item.performClick();
        idle();
        return p;
    }

    @Test
    public void mirroringMenu() {
        MainActivityNew m = menu("en");
        assertEquals("Start Mirroring|Start Mirroring|Language|Guide|", texts(m));
        m.findViewById(R.id.button1).performClick();
        assertEquals(connect_to_available_connection.class.getName(), next(m));
        m.findViewById(R.id.button2).performClick();
        assertEquals(MultiLanguageActivity.class.getName(), next(m));
        // The toolbar home item also leads to Main2Activity.
        shadowOf(m).clickMenuItem(android.R.id.home);
        assertEquals(Main2Activity.class.getName(), next(m));
        m = menu("en");
        // Back both opens Main2Activity and finishes the menu.
        m.onBackPressed();
        assertEquals(Main2Activity.class.getName(), next(m));
        assertTrue(m.isFinishing());
    }

    @Test
    public void languagePicksMenuLanguage() {
        MultiLanguageActivity p = tap(6, R.drawable.french_icon);
        assertEquals("fr", new Preferences(app).getPRE_language());
        // Row 6 is French: the picker saves "fr", sets the static locale, finishes, and starts
        // MainActivityNew.
        assertEquals("fr", MultiLanguageActivity.locale.getLanguage());
        assertTrue(p.isFinishing());
        Intent i = shadowOf(p).getNextStartedActivity();
        assertEquals(MainActivityNew.class.getName(), i.getComponent().getClassName());
        // Building the menu from the picker's own intent shows the French labels.
        MainActivityNew m = Robolectric.buildActivity(MainActivityNew.class, i).setup().get();
        assertEquals("Démarrer la duplication|Démarrer la duplication|Langue|Guide|", texts(m));
    }

    @Test
    public void guideAfterLoadingDialogAndInterstitial() {
        MainActivityNew m = menu("en");
        m.findViewById(R.id.button3).performClick();
        // Flushes the fragment transaction so the loading dialog, added under the empty tag, can
        // be found.
        m.getSupportFragmentManager().executePendingTransactions();
        DialogFragment d = (DialogFragment) m.getSupportFragmentManager().findFragmentByTag("");
        assertTrue(d.getDialog().isShowing());
        assertNull(shadowOf(m).getNextStartedActivity());
        // Idling runs the delayed step, which removes the dialog and starts guide.
        idle();
        assertFalse(d.isAdded());
        Intent i = shadowOf(m).getNextStartedActivity();
        assertEquals(guide.class.getName(), i.getComponent().getClassName());
        guide g = Robolectric.buildActivity(guide.class, i).setup().get();
        // The guide text is the first child of the first child of the content view.
        TextView t = (TextView) ((ViewGroup) ((ViewGroup) g.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertEquals(app.getString(R.string.guide_text), t.getText().toString());
        assertTrue(t.getText().toString().startsWith("1. Connect your phone"));
    }

    @Test
    public void pickerCodesAtEndsAndOldIsoCodes() {
        // Codes at both ends of the list plus two less usual ones; Indonesian is stored under the
        // old code "in".
        String[] codes = {"ar", "fil", "in", "vi"};
        int[] pos = {0, 5, 8, 22};
        int[] flags = {R.drawable.united_arab, R.drawable.philippines, R.drawable.indonesia, R.drawable.vietnam};
        for (int k = 0; k < pos.length; k++) {
            tap(pos[k], flags[k]);
            assertEquals(codes[k], new Preferences(app).getPRE_language());
        }
    }

    @Test
    public void languageCodeReachesTextsThroughLocaleHelper() {
        // setLocale returns a context whose resources follow the given code, including "in" and
        // "fil".
        assertEquals("Mulai Pencerminan", LocaleHelper.setLocale(app, "in").getString(R.string.title));
        assertEquals("Gabay", LocaleHelper.setLocale(app, "fil").getString(R.string.guide));
        assertEquals("Язык", LocaleHelper.setLocale(app, "ru").getString(R.string.settings));
        new Preferences(app).setPRE_language("de");
        // onAttach uses the stored code, here "de", while the application's own context stays
        // English.
        assertEquals("Anleitung", LocaleHelper.onAttach(app).getString(R.string.guide));
        assertEquals("Guide", app.getString(R.string.guide));
    }
}
