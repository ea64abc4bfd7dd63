/*
 * Shows an exit screen with a grid of entries read from Preferences. Whether the intent carries
 * any extras decides two things: if there are extras, the data block and textView3 are hidden and
 * back works normally; if there are none, both are shown and back is swallowed. The grid uses the
 * list stored under "moreappdata", else the one under "moreap", and the bottom layout is hidden
 * when neither exists. "Yes" closes the task's affinity stack, while the exit text closes only
 * this screen.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Adpater.ListViewAdapter_home_back;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

public class adsshowfull extends AppCompatActivity {

    Context context;
    Preferences preferences;
    RelativeLayout data;
    TextView textView3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adsshow);

        context = this;
        preferences = new Preferences(context);
        data = findViewById(R.id.data);
        LinearLayout adbottomlayout = findViewById(R.id.layout);
        TextView exittext = findViewById(R.id.tv_exit);
        TextView yes = findViewById(R.id.tv_yes);
        textView3 = findViewById(R.id.textView3);
        // Any non-null extras bundle counts, whatever it contains.
        if (getIntent().getExtras() != null) {
            data.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
        } else {
            data.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);

        }


        // "moreappdata" wins when both lists exist, and "moreap" is only a fallback.
        if (preferences.getArrayList_splashmore("moreappdata") != null) {
            adbottomlayout.setVisibility(View.VISIBLE);

            RecyclerView DataBind = findViewById(R.id.DataBind);
            ListViewAdapter_home_back listViewAdapterhome = new ListViewAdapter_home_back(preferences.getArrayList_splashmore("moreappdata"), context);
            DataBind.setAdapter(listViewAdapterhome);
            // Three columns per row.
            DataBind.setLayoutManager(new GridLayoutManager(context, 3));
            DataBind.setFocusable(false);
        } else if (preferences.getArrayList_splashmore("moreap") != null) {
            adbottomlayout.setVisibility(View.VISIBLE);
            RecyclerView DataBind = findViewById(R.id.DataBind);
            ListViewAdapter_home_back listViewAdapterhome = new ListViewAdapter_home_back(preferences.getArrayList_splashmore("moreap"), context);
            DataBind.setAdapter(listViewAdapterhome);
            DataBind.setLayoutManager(new GridLayoutManager(context, 3));
            DataBind.setFocusable(false);
        } else {
            adbottomlayout.setVisibility(View.GONE);
        }





        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                finishAffinity();
                finish();
            }
        });
        exittext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes only this screen, returning to whatever launched it.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        Bundle bundle = getIntent().getExtras();
        // With no extras, back does nothing, so the user must leave through one of the two
        // buttons.
        if (bundle != null) {
            super.onBackPressed();
        }
    }
}
