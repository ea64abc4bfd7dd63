/*
 * Drives the start-up screens under Robolectric against a real local HTTP server. Splash asks for
 * permissions, loads the interstitial, fetches the more-apps list and opens second_splash.
 * second_splash shows the stored apps, saves a fresh list and makes Get Started wait on the shared
 * interstitial. Each test points Utils.updateAndMoreAppAPI_exit at its own server through use. The
 * fetches finish asynchronously, so the helpers poll, idling the main looper and sleeping between
 * checks.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.halilibo.bvpkotlin.ModelMoreApp;
import com.halilibo.bvpkotlin.Preferences;
import com.sun.net.httpserver.HttpServer;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import moreapps.MoreAppsServer;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    /**
     * Reads the same preference store the screens write, so tests can check what was saved under
     * "moreap" and "moreappdata".
     */
    private final Preferences prefs = new Preferences(RuntimeEnvironment.getApplication());

    /**
     * The servers bind port 0, so the real port is read back from the address before the endpoint
     * is rewritten; returning the server lets the call wrap its creation.
     */
    private static HttpServer use(HttpServer s) {
        Utils.updateAndMoreAppAPI_exit = "http://localhost:" + s.getAddress().getPort() + "/";
        return s;
    }

    /**
     * Polls up to 100 times, 50 ms apart (about five seconds), for a started activity with a
     * component and returns its class name, or null on timeout; intents without a component, such
     * as store links, are consumed and skipped.
     */
    private static String next(Activity a) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(getMainLooper()).idle();
            Intent n = shadowOf(a).getNextStartedActivity();
            if (n != null && n.getComponent() != null) return n.getComponent().getClassName();
            Thread.sleep(50);
        }
        return null;
    }

    /**
     * Waits up to 60 rounds of 50 ms (about three seconds) for a list under key, then returns
     * whatever is stored, which is null if nothing arrived in time.
     */
    private ArrayList<ModelMoreApp> await(String key) throws Exception {
        for (int i = 0; i < 60 && prefs.getArrayList_splashmore(key) == null; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(50);
        }
        return prefs.getArrayList_splashmore(key);
    }

    @Test
    public void splashAsksLoadsAdFetchesAppsThenOpensSecondSplash() throws Exception {
        // Clearing the static ad first makes the later isLoaded check prove that Splash created
        // and loaded its own.
        HttpServer s = use(MoreAppsServer.start(0, new File(MoreAppsServer.DATA)));
        Splash.googleInterstitialAd = null;
        Splash a = Robolectric.buildActivity(Splash.class).setup().get();
        ShadowActivity.PermissionsRequest r = shadowOf(a).getLastRequestedPermission();
        assertEquals(Arrays.asList(Splash.PERMISSIONS), Arrays.asList(r.requestedPermissions));
        // While the permission request is pending, draining the looper must not finish Splash.
        shadowOf(getMainLooper()).idle();
        assertFalse(a.isFinishing());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(r.requestedPermissions);
        // A new int array is all zeros, the value of PackageManager.PERMISSION_GRANTED, so every
        // requested permission reads as granted.
        a.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[3]);
        assertEquals(second_splash.class.getName(), next(a));
        assertTrue(a.isFinishing());
        assertTrue(Splash.googleInterstitialAd.isLoaded());
        ArrayList<ModelMoreApp> apps = prefs.getArrayList_splashmore("moreap");
        assertEquals(4, apps.size());
        assertEquals("com.example.moreapps.photoeditor", apps.get(0).getPackage_name());
        s.stop(0);
    }

    @Test
    public void secondSplashShowsStoredAppsSavesListAndGetStartedWaitsForReadyAd() throws Exception {
        HttpServer s = use(MoreAppsServer.start(0, new File(MoreAppsServer.DATA)));
        // Seeds a one-app list under "moreap" so the shown row can be told apart from the server's
        // data.
        prefs.saveArrayList_splashmore(new ArrayList<>(Collections.singletonList(
                new ModelMoreApp("9", "Chess", "com.x.chess", "", "1"))), "moreap");
        second_splash a = Robolectric.buildActivity(second_splash.class).setup().get();
        assertEquals("Ad", ((TextView) a.<android.view.ViewGroup>findViewById(R.id.native_ad_container).getChildAt(0)).getText().toString());
        RecyclerView rv = a.findViewById(R.id.rv_app_list);
        assertEquals(1, rv.getChildCount());
        assertEquals("Chess", ((TextView) rv.getChildAt(0).findViewById(R.id.txtName)).getText().toString());
        assertNotNull(((ImageView) rv.getChildAt(0).findViewById(R.id.imgLogo)).getDrawable());
        // Tapping the row opens the store link built from its package name.
        rv.getChildAt(0).performClick();
        assertEquals("market://details?id=com.x.chess", shadowOf(a).getNextStartedActivity().getDataString());
        // second_splash saves the server's list under "moreappdata"; its second entry is expected
        // to be Music Player.
        assertEquals("Music Player", await("moreappdata").get(1).getName());
        s.stop(0);

        // With no ad, Get Started opens Main2Activity at once and a new interstitial is loaded in
        // its place.
        Splash.googleInterstitialAd = null;
        a.findViewById(R.id.btn_get_started).performClick();
        assertEquals(Main2Activity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        shadowOf(getMainLooper()).idle();
        assertTrue(Splash.googleInterstitialAd.isLoaded());
        // With a loaded ad, the click shows it and defers navigation: nothing starts immediately,
        // Main2Activity opens only after the looper runs, and by then a fresh ad is loaded.
        a.findViewById(R.id.btn_get_started).performClick();
        assertFalse(Splash.googleInterstitialAd.isLoaded());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals(Main2Activity.class.getName(), next(a));
        assertTrue(Splash.googleInterstitialAd.isLoaded());
    }

    @Test
    public void falseFlagOrIncompleteItemSavesNothingAndSplashGoesOnAfterError() throws Exception {
        String item = "{\"id\":\"1\",\"name\":\"A\",\"url\":\"a\",\"logo\":\"\",\"status\":\"1\"}";
        // A one-element array lets the handler lambda read whatever answer the test sets later.
        String[] answer = {"{\"flag\":\"false\",\"message\":\"no\",\"data\":[" + item + "]}"};
        // Loopback server on a system-chosen port that replies 200 with the current answer to
        // every request.
        HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        s.createContext("/", e -> {
            byte[] b = answer[0].getBytes();
            e.sendResponseHeaders(200, b.length);
            e.getResponseBody().write(b);
            e.close();
        });
        s.start();
        use(s);
        // Permissions are granted up front so Splash goes on without a request result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Splash.PERMISSIONS);
        assertEquals(second_splash.class.getName(), next(Robolectric.buildActivity(Splash.class).setup().get()));
        // flag "false" must leave "moreap" unset even though data holds a complete item.
        assertNull(prefs.getArrayList_splashmore("moreap"));
        Robolectric.buildActivity(second_splash.class).setup();
        assertNull(await("moreappdata"));
        // flag is now "true", but the second item has no logo field, and nothing is saved either.
        answer[0] = "{\"flag\":\"true\",\"message\":\"ok\",\"data\":[" + item + ",{\"id\":\"2\",\"name\":\"B\",\"url\":\"b\",\"status\":\"1\"}]}";
        Robolectric.buildActivity(second_splash.class).setup();
        assertNull(await("moreappdata"));
        // With the server stopped, Splash must still reach second_splash, so a failed request does
        // not block start-up.
        s.stop(0);
        assertEquals(second_splash.class.getName(), next(Robolectric.buildActivity(Splash.class).setup().get()));
    }
}
