package com.zenlavex.hdvideo.player.ultrahdvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.Splash;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

import moreapps.MoreAppsServer;

/**
 * The start: does the host's part only. It runs the more-apps stand-in server on this machine,
 * launches Splash under Robolectric, grants the permissions it asks for, follows the screens it
 * opens up to the home screen and prints each screen's class and visible texts.
 * Run: mvn -B -q test -Dtest=StartExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void start() throws Exception {
        HttpServer server = MoreAppsServer.start(0, new File(MoreAppsServer.DATA));
        Utils.updateAndMoreAppAPI_exit = "http://localhost:" + server.getAddress().getPort() + "/";
        Activity screen = Robolectric.buildActivity(Splash.class).setup().get();
        print(screen);
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        System.out.println("asks for: " + String.join(", ", asked.requestedPermissions));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        screen = follow(screen);
        screen.findViewById(R.id.btn_get_started).performClick();
        follow(screen);
        server.stop(0);
    }

    /** Waits for the screen to open the next one, starts that and prints it. */
    private static Activity follow(Activity from) throws Exception {
        Intent next = null;
        for (int i = 0; i < 100 && (next == null || next.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(from).getNextStartedActivity();
            Thread.sleep(50);
        }
        Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        print(screen);
        return screen;
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder();
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + texts);
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append("\n   ").append(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
