/*
 * Shows a three-column grid of the video paths from loadPaths, filtered to one folder when the
 * FOLDER extra is present. While building the grid it also rebuilds Utils.video_list with the same
 * paths in the same order, and ItemRecyclerViewAdapter searches that list to find a tapped video's
 * position. loadPaths queries MediaStore through videoPaths and is the hook a subclass overrides
 * to supply other paths.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halilibo.bvpkotlin.model_video;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Model.gallery_model;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Grid of every video on the device, newest first; with the "folder" extra, only that folder's.
 */
public class AllVideoactivity extends AppCompatActivity {
    public static final String FOLDER = "folder";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);
        String folder = getIntent().getStringExtra(FOLDER);
        if (folder != null) {
            setTitle(new File(folder).getName());
        }
        ArrayList<gallery_model> videos = new ArrayList<>();
        // Replaced on every onCreate, so the shared list holds only the videos of the screen
        // created last.
        Utils.video_list = new ArrayList<>();
        for (String path : loadPaths()) {
            // An exact string match against the file's parent path; a null folder keeps every
            // path.
            if (folder == null || folder.equals(new File(path).getParent())) {
                gallery_model video = new gallery_model();
                video.path = path;
                videos.add(video);
                model_video entry = new model_video();
                entry.thumb_img = path;
                Utils.video_list.add(entry);
            }
        }
        RecyclerView list = findViewById(R.id.list);
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.setAdapter(new ItemRecyclerViewAdapter(this, videos));
        Utils.showNative_google(this, findViewById(R.id.native_ad_container));
        Utils.banner_google(findViewById(R.id.llbanner), this);
    }

    protected ArrayList<String> loadPaths() {
        return videoPaths(this);
    }

    /**
     * The paths of the videos that MediaStore lists, newest first.
     */
    static ArrayList<String> videoPaths(Context context) {
        ArrayList<String> paths = new ArrayList<>();
        // Only the DATA column is requested, which is why the loop reads column 0.
        Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media.DATA}, null, null, MediaStore.Video.Media.DATE_ADDED + " DESC");
        // query can return null, and then the result is an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
        return paths;
    }
}
