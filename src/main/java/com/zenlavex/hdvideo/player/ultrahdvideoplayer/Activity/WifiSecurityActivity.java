/*
 * Runs a timed Wi-Fi "security scan" screen: onCreate sets up the toolbar, banner and four status
 * rows (all hidden except the first, which sits inside a hidden panel), then spins a header image.
 * When that spin ends, a Wi-Fi scan is requested, the panel slides in and a Timer starts. Each 100
 * ms tick, posted to the UI thread, raises the progress bar by one and increments the shared
 * count. At counts 1, 25, 50, 75 and 100 the ticks mark one row done and open the next, and the
 * last milestone finishes the activity. The rows advance on this fixed schedule, not on scan
 * results, and back, up and onDestroy cancel the timer.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dinuscxj.progressbar.CircleProgressBar;
import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class WifiSecurityActivity extends AppCompatActivity {
    Context context;
    boolean running = true;
    Animation animation1;
    /**
     * Ticks since the timer started; only 1, 25, 50, 75 and 100 trigger row changes.
     */
    int count = 0;
    public ImageView imageviewback;
    WifiManager wifiManager;
    public CircleProgressBar progressbar;
    public LinearLayout barscan, barscan1, barscan2, barscan3, mainbarscreen;
    public ImageView img_progress, img_progress1, img_progress2, img_progress3, img_ok, img_ok1, img_ok2, img_ok3;
    String date;
    TextView toolbar_title;
    Preferences preferences;

    /**
     * Created in timercall and cancelled in onBackPressed and onDestroy.
     */
    private Timer timer;

    private void initiate() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        date = formatter.format(new Date());

        progressbar = findViewById(R.id.solid_progress);
        Toolbar mToolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The navigation icon exists only once home-as-up is enabled on the line above, so this
        // tint must stay after that call.
        mToolbar.getNavigationIcon().setColorFilter(getResources().getColor(R.color.white), PorterDuff.Mode.SRC_ATOP);

        preferences = new Preferences(this);
        // context is assigned in onCreate before initiate runs, so the banner receives this
        // activity.
        Utils.banner_google(findViewById(R.id.linear_banner), context);

        // Needs toolbar_title, which was assigned a few lines up, so this call cannot move before
        // that findViewById.
        updateViews(preferences.getPRE_language());

        // The rows start hidden and are revealed one at a time by the timer; row 0 stays visible
        // but is inside mainbarscreen, which is hidden until the header spin ends.
        barscan = findViewById(R.id.bar_scan);
        barscan1 = findViewById(R.id.bar_scan1);
        barscan1.setVisibility(View.GONE);
        barscan2 = findViewById(R.id.bar_scan2);
        barscan2.setVisibility(View.GONE);
        barscan3 = findViewById(R.id.bar_scan3);
        barscan3.setVisibility(View.GONE);
        mainbarscreen = findViewById(R.id.main_bar_scan);
        mainbarscreen.setVisibility(View.GONE);


        imageviewback = findViewById(R.id.im_rudder);
        img_progress = findViewById(R.id.image_process);
        img_ok = findViewById(R.id.image_ok);
        // Each ok icon replaces its row's spinner when the timer reaches that row's milestone.
        img_ok.setVisibility(View.GONE);
        img_progress1 = findViewById(R.id.image_process1);
        img_ok1 = findViewById(R.id.image_ok1);
        img_ok1.setVisibility(View.GONE);
        img_progress2 = findViewById(R.id.image_process2);
        img_ok2 = findViewById(R.id.image_ok2);
        img_ok2.setVisibility(View.GONE);
        img_progress3 = findViewById(R.id.image_process3);
        img_ok3 = findViewById(R.id.image_ok3);
        img_ok3.setVisibility(View.GONE);


    }

    @Override
    public void onBackPressed() {
        // Cancels the timer before finishing so a pending tick cannot touch views or call finish
        // after the user has left.
        running = false;
        if (timer != null) {
            timer.cancel();
        }
        finish();
        super.onBackPressed();
    }

    private void animationcall() {

        // Rotates a full turn about the view's centre (0.5 of its own width and height).
        final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1500);
        rotateAnim.setInterpolator(new LinearInterpolator());
        // A repeat count of 2 gives 3 passes of 1500 ms, so onAnimationEnd fires about 4.5 s after
        // onCreate.
        rotateAnim.setRepeatCount(2);
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Only requests a scan; the progress shown below does not depend on its results.
                wifiManager.startScan();
                progressbar.setVisibility(View.VISIBLE);
                imageviewback.setVisibility(View.GONE);
                mainbarscreen.setVisibility(View.VISIBLE);
                // animation1 is the same slide-in that each later row reuses.
                mainbarscreen.startAnimation(animation1);

                running = true;
                timercall();


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        imageviewback.startAnimation(rotateAnim);

    }

    @Override
    public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_security);
        context = this;
        // Kept for the scan request made when the header animation ends.
        wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);

        // Loaded before animationcall because the end callback uses it to slide in the panel.
        animation1 = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_in_right);

        // initiate must run first: animationcall starts the spin on imageviewback, which initiate
        // looks up.
        initiate();
        animationcall();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling here also stops the timer after the final finish() at count 100.
        running = false;
        if (timer != null) {
            timer.cancel();
        }


    }


    public void timercall() {
        timer = new Timer();
        // First tick after 1000 ms, then every 100 ms on the Timer's own thread, hence
        // runOnUiThread for all view work.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Count 25 is reached 1000 + 24×100 = 3.4 s after timercall, and count 100
                        // is reached at 10.9 s.
                        progressbar.setProgress(progressbar.getProgress() + 1);
                        count++;
                        // The first tick starts the spinner on row 0.
                        if (count == 1) {
                            rotateanimation(1);
                        } else if (count == 25) {
                            img_progress.clearAnimation();
                            barscan.setBackgroundColor(Color.parseColor("#55b3e5"));
                            img_progress.setVisibility(View.GONE);
                            img_ok.setVisibility(View.VISIBLE);
                            barscan1.setVisibility(View.VISIBLE);
                            barscan1.startAnimation(animation1);
                            rotateanimation(2);
                        } else if (count == 50) {
                            img_progress1.clearAnimation();
                            barscan1.setBackgroundColor(Color.parseColor("#55b3e5"));
                            img_progress1.setVisibility(View.GONE);
                            img_ok1.setVisibility(View.VISIBLE);
                            barscan2.setVisibility(View.VISIBLE);
                            barscan2.startAnimation(animation1);
                            rotateanimation(3);
                        } else if (count == 75) {
                            img_progress2.clearAnimation();
                            barscan2.setBackgroundColor(Color.parseColor("#55b3e5"));
                            img_progress2.setVisibility(View.GONE);
                            img_ok2.setVisibility(View.VISIBLE);
                            barscan3.setVisibility(View.VISIBLE);
                            barscan3.startAnimation(animation1);
                            rotateanimation(4);

                        } else if (count == 100) {
                            img_progress3.clearAnimation();
                            barscan3.setBackgroundColor(Color.parseColor("#55b3e5"));
                            img_progress3.setVisibility(View.GONE);
                            img_ok3.setVisibility(View.VISIBLE);
                            finish();
                        }
                    }
                });
            }
        }, 1000, 100);
    }

    /**
     * The parameter shadows the field count. Values 1 to 4 pick img_progress to img_progress3, and
     * any other value builds the animation but starts nothing.
     */
    public void rotateanimation(final int count) {

        final RotateAnimation rotateAnim = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateAnim.setDuration(1000);
        rotateAnim.setInterpolator(new LinearInterpolator());
        // 11 passes of 1000 ms (about 11 s) outlast the 2.4 to 2.5 s between milestones, so the
        // spin is ended by clearAnimation, not by running out.
        rotateAnim.setRepeatCount(10);
        rotateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {


            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        if (count == 1) {
            img_progress.startAnimation(rotateAnim);
        } else if (count == 2) {
            img_progress1.startAnimation(rotateAnim);
        } else if (count == 3) {
            img_progress2.startAnimation(rotateAnim);
        } else if (count == 4) {
            img_progress3.startAnimation(rotateAnim);
        }

    }

    /**
     * Reads the title through the Resources of the context returned by LocaleHelper.setLocale for
     * the stored code, so the title follows that language. The local context shadows the field.
     */
    private void updateViews(String languageCode) {
        Context context = LocaleHelper.setLocale(this, languageCode);
        Resources resources = context.getResources();
        toolbar_title.setText(resources.getString(R.string.connect_wifi));


    }

    @Override
    public boolean onSupportNavigateUp() {
        // Routes up navigation through onBackPressed so the timer is cancelled before finishing.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
