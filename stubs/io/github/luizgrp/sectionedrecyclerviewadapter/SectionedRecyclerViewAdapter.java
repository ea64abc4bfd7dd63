package io.github.luizgrp.sectionedrecyclerviewadapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for the sectioned adapter library (not served by any registry here). The app only
 * declares a field of this type and notifies it, so nothing beyond the RecyclerView adapter is
 * needed.
 */
public abstract class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
}
