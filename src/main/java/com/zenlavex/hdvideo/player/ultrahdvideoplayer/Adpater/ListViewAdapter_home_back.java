/*
 * Adapts a list of ModelMoreApp entries to a RecyclerView. onCreateViewHolder inflates
 * list_item_back rows, and ViewHolder caches each row's logo and name views. onBindViewHolder
 * fills those views from the entry at the bound position. Tapping a row passes that entry's
 * package name to Utils.GoToApp.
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
import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.util.ArrayList;
import java.util.List;

public class ListViewAdapter_home_back extends RecyclerView.Adapter<ListViewAdapter_home_back.ViewHolder>
{
    List<ModelMoreApp> AdapterList ;
    Context AdapterContext;
    Preferences preferences;
    ArrayList<Integer> integers=new ArrayList();

    /**
     * Keeps the caller's list itself, so the row count and contents follow that list. Changes to
     * the list need a notify call before the rows redraw.
     */
    public ListViewAdapter_home_back(List<ModelMoreApp> list, Context context)
    {
        this.AdapterContext = context;
        this.AdapterList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int position)
    {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.list_item_back, parent, false);
        return new ListViewAdapter_home_back.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder,  @SuppressLint("RecyclerView") final int i)
    {

        viewHolder.lblAppName.setText(AdapterList.get(i).getName());
        // Glide shows ic_loading until the logo from getLogo has loaded into imgApp.
        Glide.with(AdapterContext).load(AdapterList.get(i).getLogo()).placeholder(R.mipmap.ic_loading).into(viewHolder.imgApp);

        viewHolder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                // Uses i as captured when the row was bound, so the package name comes from the
                // entry at that bind-time index.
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
        // Ids are just positions, so an item's id changes whenever it moves in the list.
        return i;
    }


    public class ViewHolder extends RecyclerView.ViewHolder
    {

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
