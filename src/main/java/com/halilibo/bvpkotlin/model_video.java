package com.halilibo.bvpkotlin;

/**
 * One entry of the shared video list: thumb_img holds the video's file path.
 */
public class model_video {
    public String thumb_img;
}
