/*
 * Robolectric tests for the Wi-Fi screens, driven through ShadowWifiManager: a connection screen,
 * a network list and a timed security scan. setUp puts the manager on, connected to "Home", with
 * two scan results, and clears the static list and adapter fields the app keeps. Helpers change
 * the connection or scan results, send Wi-Fi broadcasts and run the main looper by fake time,
 * which lets the 500 ms delay after Wi-Fi comes on be checked exactly. The security scan ticks on
 * another thread, so those tests poll in real time.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.WifiConnectActivity;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.WifiSecurityActivity;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity.connect_to_available_connection;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Adpater.wifiscanneradapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WifiScreensTest {
    private WifiManager wm;

    @Before
    public void setUp() {
        // Same manager the activities get, so the shadow values set here are what they read.
        wm = RuntimeEnvironment.getApplication().getSystemService(WifiManager.class);
        wm.setWifiEnabled(true);
        connectedTo("Home");
        scan(net("Cafe", "[ESS]"), net("Home", "[WPA2-PSK-CCMP][ESS]"));
        // Both are static and would otherwise keep views from the previous test's activity.
        WifiConnectActivity.listview = null;
        wifiscanneradapter.list = null;
    }

    @After
    public void tearDown() {
        // The signal percent is static in the shadow; one test lowers it to 0.4, so it is put back
        // to 1 after every test.
        ShadowWifiManager.setSignalLevelInPercent(1f);
    }

    private void connectedTo(String ssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        // With null the SSID is left unset, which the tests use to model having no connection.
        if (ssid != null) shadowOf(info).setSSID(ssid);
        shadowOf(wm).setConnectionInfo(info);
    }

    private static ScanResult net(String ssid, String caps) {
        ScanResult r = new ScanResult();
        r.SSID = ssid;
        r.capabilities = caps;
        // Every network gets the same level; the percent shown comes from the shadow's static
        // signal percent instead.
        r.level = -50;
        return r;
    }

    private void scan(ScanResult... results) {
        shadowOf(wm).setScanResults(Arrays.asList(results));
    }

    private static void idle(long ms) {
        // Advances the looper's fake clock, so tasks posted with a delay up to ms run; 0 runs only
        // what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** The timer ticks on its own thread: idle the main looper until the condition holds. */
    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            idle(0);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static int vis(View v, int id) {
        return v.findViewById(id).getVisibility();
    }

    private static int img(View row, int id) {
        // The shadow records which drawable resource the image was set from, so icons are compared
        // by id.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    private void wifiState(Activity a, boolean on, int state) {
        wm.setWifiEnabled(on);
        // Updates the manager first, so a receiver that reads it sees the new state, then runs the
        // main looper to deliver the broadcast.
        a.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, state));
        idle(0);
    }

    private View row(int i) {
        // Asks the adapter for a fresh row with no recycled view, through the static listview the
        // activity set.
        return WifiConnectActivity.listview.getAdapter().getView(i, null, WifiConnectActivity.listview);
    }

    @Test
    public void connectionScreenShowsNetworkAndOpensListAndScan() {
        Activity a = Robolectric.buildActivity(connect_to_available_connection.class).setup().get();
        View v = a.getWindow().getDecorView();
        assertEquals("Home", text(v, R.id.name_wifi));
        a.findViewById(R.id.rl_bottom).performClick();
        // Runs the click's main-looper work before the started activity is read.
        idle(0);
        assertEquals(WifiConnectActivity.class.getName(), next(a));
        a.findViewById(R.id.rl_scan).performClick();
        assertEquals(WifiSecurityActivity.class.getName(), next(a));
    }

    @Test
    public void wifiStateBroadcastsAndSwitchDriveTheConnectionScreen() {
        wm.setWifiEnabled(false);
        connectedTo(null);
        Activity a = Robolectric.buildActivity(connect_to_available_connection.class).setup().get();
        View v = a.getWindow().getDecorView();
        // Lets any delayed startup work finish before the broadcasts below.
        idle(1000);
        CheckBox box = a.findViewById(R.id.checkBox_selected);
        wifiState(a, false, WifiManager.WIFI_STATE_DISABLED);
        assertEquals(View.VISIBLE, vis(v, R.id.layout_disable));
        assertEquals("No Connected", text(v, R.id.name_wifi));
        // Fails if either the box is checked or the list button is enabled.
        assertFalse(box.isChecked() || a.findViewById(R.id.rl_bottom).isEnabled());
        connectedTo("HomeNet");
        wifiState(a, true, WifiManager.WIFI_STATE_ENABLED);
        assertEquals(View.GONE, vis(v, R.id.layout_disable));
        assertEquals("Waiting...", text(v, R.id.name_wifi));
        assertTrue(box.isChecked());
        // After Wi-Fi comes on the screen shows "Waiting..."; at 499 ms the scan button is still
        // disabled, and at 500 ms the name and both buttons update.
        idle(499);
        assertFalse(a.findViewById(R.id.rl_scan).isEnabled());
        idle(1);
        assertEquals("HomeNet", text(v, R.id.name_wifi));
        assertTrue(a.findViewById(R.id.rl_bottom).isEnabled() && a.findViewById(R.id.rl_scan).isEnabled());
        // The box turns Wi-Fi off and shows the disabled overlay; a second click turns it back on
        // and hides it.
        box.performClick();
        assertEquals(View.VISIBLE, vis(v, R.id.layout_disable));
        assertFalse(wm.isWifiEnabled());
        box.performClick();
        assertEquals(View.GONE, vis(v, R.id.layout_disable));
        assertTrue(wm.isWifiEnabled());
    }

    @Test
    public void wifiListShowsConnectedFirstWithLockSignalAndPercent() {
        ShadowWifiManager.setSignalLevelInPercent(0.4f);
        // Home is second in the scan, yet the connected network must be row 0, and Home 5G, row 2,
        // must not be marked as connected.
        scan(net("Cafe", "[ESS]"), net("Home", "[WPA2-PSK-CCMP][ESS]"), net("Home 5G", "[ESS]"));
        Activity a = Robolectric.buildActivity(WifiConnectActivity.class).setup().get();
        idle(0);
        assertEquals(3, WifiConnectActivity.listview.getAdapter().getCount());
        View r0 = row(0), r1 = row(2);
        assertEquals("Home", text(r0, R.id.text_name));
        // With the signal set to 0.4 the row shows 39%, and range(39) falls in the 31–50 band that
        // maps to 2, matching signal_wifi2.
        assertEquals("39%", text(r0, R.id.text_secure));
        assertEquals(R.drawable.signal_wifi2, img(r0, R.id.image_signal));
        assertEquals(R.drawable.lock1, img(r0, R.id.image_lock));
        for (int id : new int[] {R.id.rl_top, R.id.rl_bottom, R.id.icon_wifi_connect}) {
            assertEquals(View.VISIBLE, vis(r0, id));
            assertEquals(View.GONE, vis(r1, id));
        }
        assertEquals("Home 5G", text(r1, R.id.text_name));
        assertEquals(R.drawable.lock_unlock, img(r1, R.id.image_lock));
        scan(net("Home 5G", "[ESS]"));
        // The list refreshes on this broadcast; with Home gone, row 0 is Home 5G and carries no
        // connected marker.
        a.sendBroadcast(new Intent(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        idle(0);
        assertEquals(View.GONE, vis(row(0), R.id.rl_top));
    }

    @Test
    public void securityScanSpinsScansFillsRowsAndCloses() throws Exception {
        // Clears earlier broadcasts so index 0 is the scan-results broadcast the activity sends
        // when it starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearBroadcastIntents();
        ActivityController<WifiSecurityActivity> c = Robolectric.buildActivity(WifiSecurityActivity.class).setup();
        WifiSecurityActivity a = c.get();
        View v = a.getWindow().getDecorView();
        assertEquals(View.GONE, a.imageviewback.getVisibility());
        assertEquals(View.VISIBLE, a.progressbar.getVisibility());
        assertEquals(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION,
                shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0).getAction());
        // At 25% only the first step shows done: image_ok and bar_scan1 appear while image_ok1
        // stays hidden.
        await(() -> a.progressbar.getProgress() >= 25);
        assertEquals(View.VISIBLE, vis(v, R.id.image_ok));
        assertEquals(View.VISIBLE, vis(v, R.id.bar_scan1));
        assertEquals(View.GONE, vis(v, R.id.image_ok1));
        // The activity finishes itself once progress reaches 100, with all later marks shown.
        await(a::isFinishing);
        assertEquals(100, a.progressbar.getProgress());
        for (int id : new int[] {R.id.image_ok1, R.id.image_ok2, R.id.image_ok3, R.id.bar_scan3}) {
            assertEquals(View.VISIBLE, vis(v, id));
        }
        // Destroyed so its timer does not keep ticking after the test.
        c.destroy();
    }

    @Test
    public void securityScanBackAndUpStopTheTimerAndClose() throws Exception {
        // Pass 0 closes with back, pass 1 with the home menu item; both must finish and stop the
        // timer.
        for (int up = 0; up < 2; up++) {
            WifiSecurityActivity a = Robolectric.buildActivity(WifiSecurityActivity.class).setup().get();
            await(() -> a.progressbar.getProgress() > 0);
            if (up == 1) shadowOf(a).clickMenuItem(android.R.id.home);
            else a.onBackPressed();
            assertTrue(a.isFinishing());
            idle(0);
            // The first wait lets a tick already in flight land before progress is read, so only a
            // timer still running could change it over the next 400 ms.
            Thread.sleep(100);
            idle(0);
            int stopped = a.progressbar.getProgress();
            Thread.sleep(400);
            idle(0);
            assertEquals(stopped, a.progressbar.getProgress());
        }
    }

    @Test
    public void signalRangeEdges() {
        // Pairs of input and expected band: 81–100 gives 4, 51–80 gives 3, 31–50 gives 2, 0–30
        // gives 1, and out-of-range values on either side give 0.
        int[][] cases = {{101, 0}, {100, 4}, {81, 4}, {80, 3}, {51, 3}, {50, 2}, {31, 2}, {30, 1}, {0, 1}, {-1, 0}};
        for (int[] c : cases) assertEquals("range(" + c[0] + ")", c[1], wifiscanneradapter.range(c[0]));
    }

    @Test
    public void lockForSecuredOnlyAndNoMarkersWhenNotConnected() {
        connectedTo(null);
        scan(net("Open", "[ESS]"), net("Psk", "[RSN-PSK-CCMP]"), net("Wpa", "[WPA]"), net("Eap", "[RSN-EAP-CCMP]"));
        Robolectric.buildActivity(WifiConnectActivity.class).setup();
        idle(0);
        // Only the [ESS] network is unlocked; PSK, WPA and EAP capabilities all show the lock.
        int[] locks = {R.drawable.lock_unlock, R.drawable.lock1, R.drawable.lock1, R.drawable.lock1};
        for (int i = 0; i < locks.length; i++) assertEquals(locks[i], img(row(i), R.id.image_lock));
        // Without a connection the scan order is kept and no row is marked.
        assertEquals("Open", text(row(0), R.id.text_name));
        assertEquals(View.GONE, vis(row(0), R.id.rl_top));
        assertEquals(View.GONE, vis(row(0), R.id.icon_wifi_connect));
    }
}
