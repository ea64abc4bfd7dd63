/*
 * Shows a full-screen home screen of five image buttons plus a native ad. Each button, and the
 * back key, passes through an interstitial ad before its screen opens. Each tap builds its own
 * non-cancelable LoadingDialog and InterstitialAd, and nothing is kept in fields between taps. The
 * ad listener drives the rest: a loaded ad is shown at once, and the target screen opens either
 * when the ad fails to load or when it is closed, after the dialog is dismissed if it is still
 * attached. onAdLeftApplication only dismisses the dialog and opens nothing.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.LoadingDialog;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

public class Main2Activity extends AppCompatActivity {
    /**
     * Bound to layout views in onCreate. Each one acts as a button that leads to a single target
     * screen through the interstitial flow below.
     */
    ImageView allvideo, all_video_folder, all_videos_gallery, hidden_video, miroriring;
    /**
     * Holds this activity so the anonymous listeners can build intents and ads from it; inside
     * those listeners `this` would mean the listener, not the activity.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Adding FLAG_FULLSCREEN hides the status bar. Clearing FLAG_FORCE_NOT_FULLSCREEN keeps
        // that flag from overriding the full-screen request.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        setContentView(R.layout.activity_main2);

        // Must be set before any click can fire, because every listener below reads it to create
        // the ad and the intent.
        context=this;
        allvideo = findViewById(R.id.allvideo);
        all_video_folder = findViewById(R.id.all_folder);
        all_videos_gallery = findViewById(R.id.video_gallery);
        hidden_video = findViewById(R.id.hidden_folder);
        miroriring = findViewById(R.id.miroriring);

        // Hands this activity and the native_ad_container view to Utils.showNative_google, which
        // fills that container.
        Utils.showNative_google(this,findViewById(R.id.native_ad_container));

        // Flow for the all-videos button: show the dialog, create and load an interstitial, then
        // open AllVideoactivity once the ad fails or closes. The other four buttons repeat this
        // with a different target.
        allvideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A fresh dialog is made for each tap and captured by the listener below. The
                // listener is the only place that dismisses it.
                LoadingDialog loadingDialog = new LoadingDialog();
                Bundle bundle = new Bundle();
                // The label is passed to the dialog as a fragment argument under the key
                // "adsText".
                bundle.putString("adsText", "Loading Ads");
                loadingDialog.setArguments(bundle);
                // With cancelable set to false, back presses and outside taps do not close the
                // dialog. It stays up until one of the ad callbacks dismisses it.
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), "");

                // A new ad object is made on each tap. It is declared final so the anonymous
                // listener can call show() on it.
                final InterstitialAd mInterstitialAd1 = new InterstitialAd(context);
                mInterstitialAd1.setAdUnitId(context.getString(R.string.google_interstitial_ad));
                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // The ad is shown as soon as it loads. The dialog stays beneath it and is
                        // only dismissed later, in onAdClosed or onAdLeftApplication.
                        mInterstitialAd1.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        try {
                            // isAdded() is false once the dialog has been dismissed or the
                            // activity state is gone. The target opens in that case too.
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                // The inner try lets a failing dismiss be logged without skipping
                                // the navigation that follows it.
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // context is this activity, so this call is the same as calling
                            // startActivity directly, as the other handlers do.
                            Intent intent = new Intent(context, AllVideoactivity.class);
                            context.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // Only the dialog is dismissed here, and no screen opens. The target opens
                        // only from onAdFailedToLoad or onAdClosed.
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        // After the ad closes, the target opens even if the dialog was already
                        // gone.
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, AllVideoactivity.class);
                            context.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                // Loading starts only after the listener is attached, so no load result can arrive
                // without a listener to handle it.
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });
        // Same flow as the all-videos button, but both the failure path and the close path open
        // AllVideo_folder_activity.
        all_video_folder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialog loadingDialog = new LoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("adsText", "Loading Ads");
                loadingDialog.setArguments(bundle);
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), "");

                final InterstitialAd mInterstitialAd1 = new InterstitialAd(context);
                mInterstitialAd1.setAdUnitId(context.getString(R.string.google_interstitial_ad));
                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd1.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // This is the failure path: the folder list opens without any ad
                            // having been shown.
                            Intent intent = new Intent(context, AllVideo_folder_activity.class);
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        // As in every handler here, leaving the app for the ad only clears the
                        // dialog; the navigation waits for onAdClosed.
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, AllVideo_folder_activity.class);
                            // After the ad closes, the folder list opens whether or not the dialog
                            // was still attached.
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });
        // Same flow, with both the failure path and the close path leading to video_gallery.
        all_videos_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialog loadingDialog = new LoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("adsText", "Loading Ads");
                loadingDialog.setArguments(bundle);
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), "");

                final InterstitialAd mInterstitialAd1 = new InterstitialAd(context);
                mInterstitialAd1.setAdUnitId(context.getString(R.string.google_interstitial_ad));
                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd1.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, video_gallery.class);
                            // The gallery opens without an ad when loading fails. The dialog is
                            // dismissed first only if it is still attached.
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, video_gallery.class);
                            // After the ad closes, the gallery opens.
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });
        // Same flow, with both the failure path and the close path leading to
        // hidden_folder_activity.
        hidden_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialog loadingDialog = new LoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("adsText", "Loading Ads");
                loadingDialog.setArguments(bundle);
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), "");

                final InterstitialAd mInterstitialAd1 = new InterstitialAd(context);
                mInterstitialAd1.setAdUnitId(context.getString(R.string.google_interstitial_ad));
                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd1.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {

                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, hidden_folder_activity.class);
                            // The hidden folder screen opens without an ad when loading fails.
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, hidden_folder_activity.class);
                            // After the ad closes, the hidden folder screen opens.
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });
        // Same flow, with both paths leading to MainActivityNew. That screen's back handling
        // starts this activity again.
        miroriring.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingDialog loadingDialog = new LoadingDialog();
                Bundle bundle = new Bundle();
                bundle.putString("adsText", "Loading Ads");
                loadingDialog.setArguments(bundle);
                loadingDialog.setCancelable(false);
                loadingDialog.show(getSupportFragmentManager(), "");

                final InterstitialAd mInterstitialAd1 = new InterstitialAd(context);
                mInterstitialAd1.setAdUnitId(context.getString(R.string.google_interstitial_ad));
                mInterstitialAd1.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        mInterstitialAd1.show();
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, MainActivityNew.class);
                            // MainActivityNew opens without an ad when loading fails.
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdOpened() {

                    }

                    @Override
                    public void onAdLeftApplication() {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onAdClosed() {
                        try {
                            if (loadingDialog != null && loadingDialog.isAdded()) {
                                try {
                                    loadingDialog.dismiss();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            Intent intent = new Intent(context, MainActivityNew.class);
                            // After the ad closes, MainActivityNew opens.
                            startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                mInterstitialAd1.loadAd(new AdRequest.Builder().build());
            }
        });
    }
    @Override
    public void onBackPressed() {
        LoadingDialog loadingDialog = new LoadingDialog();
        Bundle bundle = new Bundle();
        bundle.putString("adsText", "Loading Ads");
        loadingDialog.setArguments(bundle);
        loadingDialog.setCancelable(false);
        // Each back press shows its own new dialog and starts its own ad load. The non-cancelable
        // dialog is what stops further presses from reaching this activity while a load is under
        // way.
        loadingDialog.show(getSupportFragmentManager(), "");

        final InterstitialAd mInterstitialAd1 = new InterstitialAd(context);
        mInterstitialAd1.setAdUnitId(context.getString(R.string.google_interstitial_ad));
        mInterstitialAd1.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                mInterstitialAd1.show();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                try {
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // When loading fails, back leads to adsshowfull without an ad being shown.
                    Intent intent = new Intent(context,adsshowfull.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdOpened() {

            }

            @Override
            public void onAdLeftApplication() {
                try {
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                try {
                    if (loadingDialog != null && loadingDialog.isAdded()) {
                        try {
                            loadingDialog.dismiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // After the ad closes, back leads to adsshowfull.
                    Intent intent = new Intent(context,adsshowfull.class);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // As in the button handlers, the load starts only after the listener is attached.
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
    }
}
