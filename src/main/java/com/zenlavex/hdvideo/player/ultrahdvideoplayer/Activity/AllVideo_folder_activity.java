/*
 * Groups the device's video paths from AllVideoactivity.videoPaths by parent folder, counts them
 * and lists each folder by its name and count. A tap opens AllVideoactivity with that folder's
 * full path in the FOLDER extra.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * The folders that hold videos, each with its number of videos; a tap shows that folder's videos.
 */
public class AllVideo_folder_activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // LinkedHashMap keeps first-seen order and the paths come newest first, so the folder with
        // the newest video is listed first: for /a/1.mp4, /b/2.mp4 and /a/3.mp4 the rows are "a
        // (2)" then "b (1)".
        LinkedHashMap<String, Integer> counts = new LinkedHashMap<>();
        for (String path : AllVideoactivity.videoPaths(this)) {
            String folder = new File(path).getParent();
            Integer count = counts.get(folder);
            counts.put(folder, count == null ? 1 : count + 1);
        }
        // folders and rows share their indices, so a tapped position picks the matching full path;
        // the full path is passed because AllVideoactivity filters by comparing it with each
        // file's getParent.
        final ArrayList<String> folders = new ArrayList<>(counts.keySet());
        ArrayList<String> rows = new ArrayList<>();
        for (String folder : folders) {
            rows.add(new File(folder).getName() + " (" + counts.get(folder) + ")");
        }
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(AllVideo_folder_activity.this, AllVideoactivity.class);
                intent.putExtra(AllVideoactivity.FOLDER, folders.get(position));
                startActivity(intent);
            }
        });
        setContentView(list);
    }
}
