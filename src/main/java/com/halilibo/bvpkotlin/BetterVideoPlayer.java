/*
 * Plays local video files in a FrameLayout that stacks a SurfaceView under three labels: a title
 * at the top and Previous and Next buttons at the bottom. setSource builds a fresh MediaPlayer and
 * prepares it asynchronously, while start and pause record the wish to play in playWhenReady so
 * that a player still preparing starts in onPrepared. The SurfaceHolder callbacks keep the current
 * surface in a field and attach it to whichever player exists, so setSource may run before or
 * after the surface appears. The buttons call step, which reads uri and array to find the
 * neighbouring file and loads it through videoview.
 */
package com.halilibo.bvpkotlin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Video player view: plays one file with Android's MediaPlayer on a SurfaceView, shows its title,
 * and steps through a playlist with the previous and next buttons. A vertical swipe sets the
 * window's brightness.
 */
public class BetterVideoPlayer extends FrameLayout implements SurfaceHolder.Callback {
    public TextView nextvideo, previousvideo;
    private final TextView title;
    private MediaPlayer player;
    private SurfaceHolder surface;
    /**
     * prepared is true only between a player's onPrepared and the next release; start and pause
     * touch the player only then, which also keeps them from reaching a null player.
     */
    private boolean prepared, playWhenReady;
    private Activity activity;
    /**
     * The player that step loads the neighbouring file into; it has to be set before a button is
     * tapped.
     */
    private BetterVideoPlayer videoview;
    /**
     * Path of the file playing now; step looks it up in array to find its place in the playlist.
     */
    private String uri;
    private ArrayList<File> array = new ArrayList<>();

    public BetterVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        // Added before the labels because FrameLayout draws children in the order they were added,
        // so the labels appear over the video.
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        title = label("", Gravity.TOP | Gravity.START);
        previousvideo = label("Previous", Gravity.BOTTOM | Gravity.START);
        nextvideo = label("Next", Gravity.BOTTOM | Gravity.END);
        previousvideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(-1);
            }
        });
        nextvideo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                step(1);
            }
        });
    }

    private TextView label(String text, int gravity) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.argb(128, 0, 0, 0));
        view.setPadding(24, 16, 24, 16);
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return view;
    }

    public void setSource(Uri source) {
        // Releases any earlier player and clears prepared, so start cannot act on a player that
        // isn't ready.
        release();
        player = new MediaPlayer();
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                if (playWhenReady) {
                    mp.start();
                }
            }
        });
        try {
            player.setDataSource(getContext(), source);
            // With no surface yet, surfaceCreated attaches the display once it appears.
            if (surface != null) {
                player.setDisplay(surface);
            }
            // prepareAsync returns at once; playback begins in onPrepared, and only if start has
            // set playWhenReady.
            player.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void gettitle(String name) {
        title.setText(name);
    }

    public void setactivity(Activity activity) {
        this.activity = activity;
    }

    public void setVideoview(BetterVideoPlayer videoview) {
        this.videoview = videoview;
    }

    public void seturi(String uri) {
        this.uri = uri;
    }

    public void setarray(ArrayList<File> array) {
        this.array = array;
    }

    /**
     * Dragging up brightens the window, dragging down dims it; a drag over the view's whole
     * height covers the full range.
     */
    public void enableSwipeGestures(final Window window) {
        setOnTouchListener(new OnTouchListener() {
            float startY, startBrightness;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                WindowManager.LayoutParams params = window.getAttributes();
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    startY = event.getY();
                    // A negative screenBrightness means the window follows the system setting, so
                    // the drag begins from the middle, 0.5.
                    startBrightness = params.screenBrightness < 0 ? 0.5f : params.screenBrightness;
                } else if (event.getAction() == MotionEvent.ACTION_MOVE && getHeight() > 0) {
                    // The distance dragged as a share of the view's height: with a 1000-pixel
                    // view, dragging up 250 pixels from 0.5 gives 0.75, and the next line clamps
                    // the result to 0.01..1.
                    float brightness = startBrightness + (startY - event.getY()) / getHeight();
                    params.screenBrightness = Math.max(0.01f, Math.min(1f, brightness));
                    window.setAttributes(params);
                }
                // Returning true for ACTION_DOWN is what makes the view receive the following
                // ACTION_MOVE events.
                return true;
            }
        });
    }

    public void start() {
        playWhenReady = true;
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        playWhenReady = false;
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    /**
     * Plays the file beside the current one in the playlist and shows or hides the buttons for
     * the new place in it.
     */
    private void step(int direction) {
        // File.equals compares paths, so uri must match the playlist entry's path exactly; if it
        // isn't found, indexOf gives -1, so Next plays entry 0 and Previous returns.
        int next = array.indexOf(new File(uri)) + direction;
        if (next < 0 || next >= array.size()) {
            return;
        }
        String path = array.get(next).getAbsolutePath();
        videoview.setSource(Uri.parse(path));
        videoview.gettitle(array.get(next).getName());
        videoview.seturi(path);
        previousvideo.setVisibility(next > 0 ? VISIBLE : GONE);
        // With three files, arriving at index 0 hides Previous, arriving at index 2 hides Next,
        // and index 1 shows both.
        nextvideo.setVisibility(next < array.size() - 1 ? VISIBLE : GONE);
        // If the new player isn't prepared yet, this only sets playWhenReady, and playback begins
        // in onPrepared.
        videoview.start();
    }

    private void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Frees the MediaPlayer when the view leaves the window.
        release();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surface = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surface = null;
        if (player != null) {
            // Detaches the display because the holder can no longer be used; surfaceCreated
            // attaches the next one.
            player.setDisplay(null);
        }
    }
}
