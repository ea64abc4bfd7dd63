package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the screens that follow the language chosen in the app.
 */
public class CustomActivity extends AppCompatActivity {
}
