/*
 * Shows the device's videos from MediaStore as a vertical list of day sections, each holding a
 * three-column grid of thumbnails. onCreate starts a CursorLoader whose sort order follows the
 * stored ascending preference. onLoadFinished turns each row into a gallery_model with a
 * millisecond date, a formatted day label and a file path, copies the paths into Utils.video_list,
 * and groups runs of equal labels into sections. The options menu flips the preference, clears
 * sectionAdapter and restarts the same loader, so the list is rebuilt in the new order.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.app.LoaderManager;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halilibo.bvpkotlin.Preferences;
import com.halilibo.bvpkotlin.model_video;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Model.DateModel;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Model.gallery_model;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class video_gallery extends AppCompatActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    private RecyclerView listView;
    protected static final String RECYCLER_VIEW_TYPE = "recycler_view_type";
    SectionedRecyclerViewAdapter sectionAdapter;
    private ArrayList<String> friends;
    private RecyclerViewType recyclerViewType;
    Preferences preferences;
    RecyclerView recyclerView;
    ArrayList<gallery_model> video_list;
    ArrayList<Integer> positions = new ArrayList<>();
    Context context;
    boolean flag = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_gallery);
        context = this;
        preferences = new Preferences(context);
        listView = findViewById(R.id.list);
        video_list = new ArrayList<>();
        // Loader id 15 is reused by intiate's restartLoader. onCreateLoader reads preferences, so
        // preferences must be created before this call.
        getLoaderManager().initLoader(15, null, this);
        Utils.banner_google(findViewById(R.id.llbanner), context);
        Utils.showNative_google(this, findViewById(R.id.native_ad_container));
        getSupportActionBar().setTitle("Video Gallery");
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Both branches query the same columns and differ only in sort: DATE_TAKEN ascending when
        // the preference is set, otherwise newest first. The literal "0 AS orientation" adds a
        // constant column to every row.
        if (preferences.getPRE_ascending() == true) {
            String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE, "0 AS orientation"};
            return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_TAKEN);
        } else {
            String[] projection = new String[]{MediaStore.Video.Media._ID, MediaStore.Video.Media.DISPLAY_NAME, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DATE_TAKEN, MediaStore.Video.Media.DATE_MODIFIED, MediaStore.Video.Media.MIME_TYPE, MediaStore.Video.Media.WIDTH, MediaStore.Video.Media.HEIGHT, MediaStore.Video.Media.LATITUDE, MediaStore.Video.Media.LONGITUDE, "0 AS orientation"};
            return new CursorLoader(context, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Video.Media.DATE_TAKEN + " DESC");
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null) {
            video_list = new ArrayList<>();
            // On an empty cursor moveToFirst fails. The getCount check below then keeps the
            // do-while from reading a row that does not exist, and moveToNext ends the loop.
            cursor.moveToFirst();

            do {
                if (cursor.getCount() != 0) {
                    String s = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                    gallery_model myModels = new gallery_model();
                    // DATE_TAKEN can be null for some videos. DATE_MODIFIED is then used as the
                    // date source instead, turned from seconds into DATE_TAKEN's milliseconds.
                    if (s == null) {
                        myModels.date = String.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)) * 1000);
                    } else {
                        myModels.date = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_TAKEN));
                    }
                    // date holds milliseconds on both paths before parsing. For example, a
                    // DATE_MODIFIED of 1600000000 seconds becomes "1600000000000". The formatted
                    // day label is what the grouping below compares.
                    myModels.date1 = convert(Long.parseLong(myModels.date));
                    myModels.path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));
                    video_list.add(myModels);
                }
            } while (cursor.moveToNext());

            // Utils.video_list is rebuilt on every load in the same order as video_list, so index
            // i in one list refers to the same video as index i in the other.
            Utils.video_list = new ArrayList<>();
            for (int i = 0; i < video_list.size(); i++) {
                model_video m1 = new model_video();
                m1.thumb_img = video_list.get(i).path;
                Utils.video_list.add(m1);
            }
            flag = false;
            // With no videos there is nothing to group, and this return leaves the RecyclerView's
            // current adapter as it is.
            if (video_list.isEmpty()) {
                return;
            }
            // Group consecutive videos that share the same formatted date
            ArrayList<DateModel> modelArrayList = new ArrayList<>();
            positions = new ArrayList<>();
            // Trace with labels A, A, B. Indexes 0 and 1 join tempList. At index 2 the label
            // differs, so section A with two videos is saved, tempDate becomes B and i steps back.
            // Index 2 is then revisited, matches, and closes section B as the last index. Only
            // neighbouring rows are compared, so one day split by other dates yields two sections
            // with the same label.
            String tempDate = video_list.get(0).date1;
            ArrayList<gallery_model> tempList = new ArrayList<>();
            positions.add(0);
            for (int i = 0; i < video_list.size(); i++) {
                if (tempDate.equalsIgnoreCase(video_list.get(i).date1)) {
                    positions.add(i);
                    tempList.add(video_list.get(i));
                    // The final run is never followed by a mismatching row, so it has to be saved
                    // here once the last index is reached.
                    if (i == video_list.size() - 1) {
                        if (modelArrayList.isEmpty() || !modelArrayList.get(modelArrayList.size() - 1).getDate().equalsIgnoreCase(tempDate)) {
                            modelArrayList.add(new DateModel(tempDate, tempList));
                        }
                    }
                } else {
                    if (tempList.size() == 0) {
                        tempList.add(video_list.get(i));
                    }
                    modelArrayList.add(new DateModel(tempDate, tempList));
                    tempList = new ArrayList<>();
                    tempDate = video_list.get(i).date1;
                    // Visit this video again so that it opens the new group.
                    i--;
                }
            }

            recyclerView = findViewById(R.id.list);
            // When sectionAdapter is set, it is only told to refresh. The menu handler sets it to
            // null before reloading, so a reload after a sort change takes the else branch and
            // builds new sections.
            if (sectionAdapter != null) {
                sectionAdapter.notifyDataSetChanged();
            } else {
                if (modelArrayList.size() != 0) {
                    ArrayList<SectionModel> sectionModelArrayList = new ArrayList<>();
                    for (int i = 0; i < modelArrayList.size(); i++) {
                        sectionModelArrayList.add(new SectionModel(modelArrayList.get(i).getDate(), modelArrayList.get(i).getStrings()));
                    }
                    // The outer LinearLayoutManager stacks the sections vertically, and GRID makes
                    // each section lay out its own videos three per row.
                    recyclerViewType = RecyclerViewType.GRID;
                    SectionRecyclerViewAdapter sectionRecyclerViewAdapter = new SectionRecyclerViewAdapter(this, recyclerViewType, sectionModelArrayList);
                    recyclerView.setAdapter(sectionRecyclerViewAdapter);
                    LinearLayoutManager layoutManager = new LinearLayoutManager(this);
                    recyclerView.setLayoutManager(layoutManager);
                }
            }


        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    public void intiate() {
        // Restarting id 15 drops the old cursor and calls onCreateLoader again. That call reads
        // the updated preference to choose the sort order.
        getLoaderManager().restartLoader(15, null, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both branches invert the stored flag, mirror it in the checkbox, drop sectionAdapter and
        // reload. The result of super is returned either way.
        if (id == R.id.menu_ascending) {
            if (preferences.getPRE_ascending()) {
                item.setChecked(false);
                preferences.setPRE_ascending(false);
                sectionAdapter = null;
                intiate();
            } else {
                item.setChecked(true);
                preferences.setPRE_ascending(true);
                sectionAdapter = null;
                intiate();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Outer adapter with one row per SectionModel. Each row shows the section's label above a
     * nested RecyclerView of that section's videos.
     */
    public class SectionRecyclerViewAdapter extends RecyclerView.Adapter<SectionRecyclerViewAdapter.SectionViewHolder> {

        private ArrayList<SectionModel> sectionModelArrayList;
        private RecyclerViewType recyclerViewType;
        private Context context;

        public SectionRecyclerViewAdapter(Context context, RecyclerViewType recyclerViewType, ArrayList<SectionModel> sectionModelArrayList) {
            this.context = context;
            this.recyclerViewType = recyclerViewType;
            this.sectionModelArrayList = sectionModelArrayList;
        }

        @Override
        public SectionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sadsadsf, parent, false);
            return new SectionViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SectionViewHolder holder, final int position) {
            final SectionModel sectionModel = sectionModelArrayList.get(position);
            holder.sectionLabel.setText(sectionModel.getSectionLabel());
            // Nested scrolling is switched off so that the outer list does the scrolling for the
            // inner grids.
            holder.itemRecyclerView.setHasFixedSize(true);
            holder.itemRecyclerView.setNestedScrollingEnabled(false);

            // A new layout manager and a new item adapter are set on every bind, replacing any
            // left on a recycled holder from an earlier section.
            switch (recyclerViewType) {
                case LINEAR_VERTICAL:
                    LinearLayoutManager linearLayoutManagerVertical =
                            new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
                    holder.itemRecyclerView.setLayoutManager(linearLayoutManagerVertical);
                    break;

                case LINEAR_HORIZONTAL:
                    LinearLayoutManager linearLayoutManagerHorizontal =
                            new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
                    holder.itemRecyclerView.setLayoutManager(linearLayoutManagerHorizontal);
                    break;

                case GRID:
                    GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
                    holder.itemRecyclerView.setLayoutManager(gridLayoutManager);
                    break;
            }
            ItemRecyclerViewAdapter itemRecyclerViewAdapter = new ItemRecyclerViewAdapter(context, sectionModel.getItemArrayList());
            holder.itemRecyclerView.setAdapter(itemRecyclerViewAdapter);
        }

        @Override
        public int getItemCount() {
            return sectionModelArrayList.size();
        }

        class SectionViewHolder extends RecyclerView.ViewHolder {

            private TextView sectionLabel;
            private RecyclerView itemRecyclerView;
            private TextView showAllButton;

            public SectionViewHolder(View itemView) {
                super(itemView);
                sectionLabel = itemView.findViewById(R.id.section_label);
                itemRecyclerView = itemView.findViewById(R.id.item_recycler_view);
            }
        }

    }

    public String convert(Long aLong) {
        Date date = new Date(aLong);
        // Formats with the device's default locale and time zone, so the day a video falls on, and
        // therefore its section, depends on device settings. For example, epoch 0 in UTC gives
        // "Thu , 01 Jan 1970".
        SimpleDateFormat format = new SimpleDateFormat("EEE , dd MMM yyyy");
        return format.format(date);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.main_module_gallery, menu);
        MenuItem ascending = menu.findItem(R.id.menu_ascending);
        // The checkbox is set from the stored preference whenever the menu is created, so it
        // matches the sort order used by onCreateLoader.
        if (preferences.getPRE_ascending()) {
            ascending.setChecked(true);
        } else {
            ascending.setChecked(false);
        }
        // Returning true makes the inflated menu shown.
        return true;
    }


}
