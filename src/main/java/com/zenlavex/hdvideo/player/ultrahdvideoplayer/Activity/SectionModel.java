/*
 * Pairs a section label with its list of gallery_model videos; the list is stored as given, so
 * changes made through getItemArrayList show in the section.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Model.gallery_model;

import java.util.ArrayList;

/**
 * One section of the video gallery: its label and its videos.
 */
public class SectionModel {
    private final String sectionLabel;
    private final ArrayList<gallery_model> itemArrayList;

    public SectionModel(String sectionLabel, ArrayList<gallery_model> itemArrayList) {
        this.sectionLabel = sectionLabel;
        this.itemArrayList = itemArrayList;
    }

    public String getSectionLabel() {
        return sectionLabel;
    }

    public ArrayList<gallery_model> getItemArrayList() {
        return itemArrayList;
    }
}
