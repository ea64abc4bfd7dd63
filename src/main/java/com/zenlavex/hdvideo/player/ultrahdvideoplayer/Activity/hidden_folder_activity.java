/*
 * Overrides loadPaths so the inherited grid lists files found by a recursive walk from external
 * storage. walk carries a flag that turns on at the first dot-named folder and stays on below it,
 * so /.x/a/b.mp4 is listed while /a/b.mp4 and files directly in the root are not.
 * vidoeviewactivity.isVideoFile decides which files count.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * The videos inside hidden (dot-named) folders of external storage, which MediaStore doesn't
 * index, so the folders are walked.
 */
public class hidden_folder_activity extends AllVideoactivity {
    @Override
    protected ArrayList<String> loadPaths() {
        ArrayList<String> paths = new ArrayList<>();
        walk(Environment.getExternalStorageDirectory(), false, paths);
        return paths;
    }

    private static void walk(File folder, boolean hidden, ArrayList<String> paths) {
        File[] files = folder.listFiles();
        // listFiles gives null for a folder it cannot read, and such folders are skipped.
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                walk(file, hidden || file.getName().startsWith("."), paths);
            } else if (hidden && vidoeviewactivity.isVideoFile(file.getPath())) {
                paths.add(file.getAbsolutePath());
            }
        }
    }
}
