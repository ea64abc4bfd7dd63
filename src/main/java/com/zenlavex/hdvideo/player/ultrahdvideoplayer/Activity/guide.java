/*
 * Shows the guide_text string in a scrolling TextView under the guide title.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

/**
 * How to mirror the screen.
 */
public class guide extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.guide);
        TextView text = new TextView(this);
        text.setText(R.string.guide_text);
        // TextView.setTextSize(float) takes sp, so the text scales with the user's font size,
        // while the padding is in pixels.
        text.setTextSize(18);
        text.setPadding(40, 40, 40, 40);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        setContentView(scroll);
    }
}
