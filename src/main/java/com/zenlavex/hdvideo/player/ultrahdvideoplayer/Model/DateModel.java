/*
 * Holds one day's label together with the gallery entries for that day; both are set once in the
 * constructor, and the getter hands back the stored list itself.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Model;

import java.util.ArrayList;

/**
 * The videos of one day, under that day's label.
 */
public class DateModel {
    private final String date;
    private final ArrayList<gallery_model> strings;

    public DateModel(String date, ArrayList<gallery_model> strings) {
        this.date = date;
        this.strings = strings;
    }

    public String getDate() {
        return date;
    }

    public ArrayList<gallery_model> getStrings() {
        return strings;
    }
}
