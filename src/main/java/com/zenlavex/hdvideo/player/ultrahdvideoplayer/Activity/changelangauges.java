/*
 * Lists languages in a RecyclerView, each row showing the list's text and a flag chosen by
 * position 0 to 22. A click maps the same position to a Locale, publishes it through the static
 * MultiLanguageActivity.locale, saves its language code in Preferences, starts MainActivityNew and
 * finishes the hosting activity. Positions tie everything together, so the list order, the flag
 * switch and the locale switch must stay aligned.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.util.List;
import java.util.Locale;

public class changelangauges extends RecyclerView.Adapter<changelangauges.ViewHolder> {

    /**
     * Both fields hold the constructor's context, and AdapterContext is cast to Activity on click,
     * so it must be an Activity.
     */
    Context context, AdapterContext;
    /**
     * Its order must match the 23 position cases in onBindViewHolder.
     */
    private List<String> list;
    Preferences preferences;
    String language;

    public changelangauges(Context context, List<String> list, String language) {
        AdapterContext = context;
        this.language = language;
        this.list = list;
        this.context = context;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageview_lanimg;
        public TextView textview_name;

        public ViewHolder(View itemView) {
            super(itemView);
            imageview_lanimg = itemView.findViewById(R.id.iv_app_name);
            textview_name = itemView.findViewById(R.id.tv_text);
        }
    }

    @Override
    public changelangauges.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_more_apps, parent, false);
        // Rebuilt for each new holder; the click handler relies on it, which holds because a
        // holder is always created before it is bound.
        preferences = new Preferences(context);

        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        holder.textview_name.setText(list.get(position));

        // The position alone picks the flag; for example, 4 gives the English icon here and "en"
        // on click.
        switch (position) {
            case 0:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.united_arab);
                break;
            case 1:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.croatia);
                break;
            case 2:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.czech_republic);
                break;
            case 3:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.netherland);
                break;
            case 4:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.english_icon);
                break;
            case 5:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.philippines);
                break;
            case 6:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.french_icon);
                break;
            case 7:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.germany);
                break;
            case 8:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.indonesia);
                break;
            case 9:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.italy);
                break;
            case 10:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.south_korea);
                break;
            case 11:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.malay);
                break;
            case 12:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.polland);
                break;
            case 13:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.portuguese_icon);
                break;
            case 14:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.russia);
                break;
            case 15:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.serbia);
                break;
            case 16:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.slovakia);
                break;
            case 17:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.slovenia);
                break;
            case 18:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.spanish_icon);
                break;
            case 19:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.swedan);
                break;
            case 20:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.thailand);
                break;
            case 21:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.turkey);
                break;
            case 22:
                holder.imageview_lanimg.setBackgroundResource(R.drawable.vietnam);
                break;
            default:
                // unknown positions get no flag and no click handler
                return;

        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MultiLanguageActivity multiLanguageActivity = new MultiLanguageActivity();

                // Never stays null on click: positions without a case return before the listener
                // is attached.
                Locale localeLang = null;
                switch (position) {

                    case 0:
                        localeLang = new Locale("ar");
                        break;
                    case 1:
                        localeLang = new Locale("hr");
                        break;
                    case 2:
                        localeLang = new Locale("cs");
                        break;
                    case 3:
                        localeLang = new Locale("nl");
                        break;

                    case 4:
                        localeLang = new Locale("en");
                        break;
                    case 5:
                        localeLang = new Locale("fil");
                        break;
                    case 6:
                        localeLang = new Locale("fr");
                        break;
                    case 7:
                        localeLang = new Locale("de");
                        break;
                    case 8:
                        localeLang = new Locale("in");
                        break;
                    case 9:
                        localeLang = new Locale("it");
                        break;
                    case 10:
                        localeLang = new Locale("ko");
                        break;

                    case 11:
                        localeLang = new Locale("ms");
                        break;
                    case 12:
                        localeLang = new Locale("pl");
                        break;
                    case 13:
                        localeLang = new Locale("pt");
                        break;
                    case 14:
                        localeLang = new Locale("ru");
                        break;
                    case 15:
                        localeLang = new Locale("sr");
                        break;
                    case 16:
                        localeLang = new Locale("sk");
                        break;
                    case 17:
                        localeLang = new Locale("sl");
                        break;
                    case 18:
                        localeLang = new Locale("es");
                        break;
                    case 19:
                        localeLang = new Locale("sv");
                        break;
                    case 20:
                        localeLang = new Locale("th");
                        break;
                    case 21:
                        localeLang = new Locale("tr");
                        break;
                    case 22:
                        localeLang = new Locale("vi");
                        break;

                }
                // The static field shares the choice with MultiLanguageActivity without passing it
                // in the intent.
                MultiLanguageActivity.locale = localeLang;
                // Only the language part is stored, for example "pt" for position 13.
                preferences.setPRE_language(localeLang.getLanguage());
                // Starts the main screen before finishing the host, so the new screen is launched
                // before the list closes.
                AdapterContext.startActivity(new Intent(AdapterContext, MainActivityNew.class));
                ((Activity) AdapterContext).finish();
                multiLanguageActivity.finish();
            }
        });

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        // Rows past position 22 still show their text but get no flag and no click handler.
        return list.size();
    }


}
