/*
 * Binds gallery_model paths to cells inflated from list_item_splash and fills each with the file
 * name and a Glide thumbnail that shows a loading placeholder first. Each cell's click listener
 * captures its path, finds where that path sits in Utils.video_list and opens vidoeviewactivity
 * with that index as "pos" and the path as "url".
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Model.gallery_model;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One cell per video: its thumbnail and name. A tap plays it, at its place in Utils.video_list.
 */
public class ItemRecyclerViewAdapter extends RecyclerView.Adapter<ItemRecyclerViewAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<gallery_model> items;

    public ItemRecyclerViewAdapter(Context context, ArrayList<gallery_model> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view to the parent itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_splash, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final String path = items.get(position).path;
        holder.name.setText(new File(path).getName());
        Glide.with(context).load(new File(path)).placeholder(R.mipmap.ic_loading).into(holder.thumb);
        // Set again on every bind, so a recycled cell opens its current path and not the one it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = 0;
                // A linear search that stops at the last index: with entries [x, y, z] and path y,
                // pos ends at 1, and for an empty list pos stays 0.
                while (pos < Utils.video_list.size() - 1 && !path.equals(Utils.video_list.get(pos).thumb_img)) {
                    pos++;
                }
                Intent intent = new Intent(context, vidoeviewactivity.class);
                intent.putExtra("pos", pos);
                intent.putExtra("url", path);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the thumbnail and name views so each bind skips findViewById.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView thumb;
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.imgLogo);
            name = itemView.findViewById(R.id.txtName);
        }
    }
}
