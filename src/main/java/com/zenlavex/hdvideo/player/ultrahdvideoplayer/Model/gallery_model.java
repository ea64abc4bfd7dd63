package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Model;

/**
 * One video of the gallery: date is the raw MediaStore date, date1 its day label, path the file.
 */
public class gallery_model {
    public String date;
    public String date1;
    public String path;
}
