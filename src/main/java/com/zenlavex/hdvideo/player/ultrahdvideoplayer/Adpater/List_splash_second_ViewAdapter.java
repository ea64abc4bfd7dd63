/*
 * Shows ModelMoreApp entries as list_item_splash rows in a RecyclerView. ViewHolder caches each
 * row's logo and name views once, and onBindViewHolder fills them from the entry at the bound
 * position. Clicking a row opens that entry's package through Utils.GoToApp.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Adpater;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.halilibo.bvpkotlin.ModelMoreApp;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class List_splash_second_ViewAdapter extends RecyclerView.Adapter<List_splash_second_ViewAdapter.ViewHolder>
{
    List<ModelMoreApp> AdapterList ;
    Context AdapterContext;


    /**
     * Takes an ArrayList but stores it as a List reference, not a copy. Later edits by the caller
     * show up after the adapter is notified.
     */
    public List_splash_second_ViewAdapter(ArrayList<ModelMoreApp> list, Context context)
    {
        this.AdapterContext = context;
        this.AdapterList = list;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row to the parent itself.
        View view = inflater.inflate(R.layout.list_item_splash, parent, false);
        return new List_splash_second_ViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder,  @SuppressLint("RecyclerView") final int i)
    {

        viewHolder.lblAppName.setText(AdapterList.get(i).getName());
        // The ic_loading placeholder stays in imgApp until Glide has fetched the logo.
        Glide.with(AdapterContext).load(AdapterList.get(i).getLogo()).placeholder(R.mipmap.ic_loading).into(viewHolder.imgApp);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // i is fixed at bind time, so a click opens the package of the entry that was at
                // that index when the row was bound.
                Utils.GoToApp(AdapterContext ,AdapterList.get(i).getPackage_name());
            }
        });


    }

    @Override
    public int getItemCount() {
        return AdapterList.size();
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable across reordering.
        return i;
    }



    public class ViewHolder extends RecyclerView.ViewHolder {

        final ImageView imgApp;
        final TextView lblAppName;

        public ViewHolder (final View itemview)
        {
            super(itemview);
            this.imgApp = itemview.findViewById(R.id.imgLogo);
            this.lblAppName = itemview.findViewById(R.id.txtName);

        }

    }
}
