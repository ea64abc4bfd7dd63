package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

/**
 * How the videos inside one gallery section are laid out.
 */
public enum RecyclerViewType {
    LINEAR_VERTICAL, LINEAR_HORIZONTAL, GRID
}
