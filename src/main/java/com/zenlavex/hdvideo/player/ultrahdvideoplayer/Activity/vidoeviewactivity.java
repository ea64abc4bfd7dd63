/*
 * Plays one video file chosen from a shared list and lets the user share or delete it. onCreate
 * reads the file path and list index from the launching intent. It rebuilds videolist from the
 * entries of Utils.video_list whose paths look like video files, then configures the player,
 * showing next and previous controls according to where the index sits in that list. The share
 * button hands the file to other apps; the delete button opens a confirmation dialog that removes
 * the file, updates the media store, shows or preloads an interstitial ad and finishes the
 * activity. Playback pauses in onPause and restarts in onResume, and a background routine copies a
 * file into a fixed folder and reports the result through toasts.
 */
package com.zenlavex.hdvideo.player.ultrahdvideoplayer.Activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.halilibo.bvpkotlin.BetterVideoPlayer;
import com.halilibo.bvpkotlin.Preferences;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.Extra.Utils;
import com.zenlavex.hdvideo.player.ultrahdvideoplayer.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;

public class vidoeviewactivity extends AppCompatActivity {
    BetterVideoPlayer videoView;
    /**
     * Set to true each time the activity pauses; this class only writes it.
     */
    static boolean change;
    ImageView delete;
    /**
     * Files available for next/previous navigation, rebuilt in onCreate; the current file's entry
     * is removed again after a successful delete.
     */
    public ArrayList<File> videolist = new ArrayList<>();
    ImageView share;
    public Activity context;
    Activity activity;
    Preferences preferences;
    /**
     * Path of the file being played, taken from the "url" extra; sharing, deleting and the player
     * all work from this one path.
     */
    String videoUrl = "";
    /**
     * Index of that file in videolist, read from the "pos" extra with 0 as the default; it selects
     * which navigation buttons are shown.
     */
    int position;

    /**
     * Classifies a path purely by its file-name extension using the JDK's built-in MIME table, so
     * file contents are never read. For example "clip.mp4" normally maps to "video/mp4" and
     * returns true, "photo.jpg" maps to an image type and returns false, and an unknown extension
     * yields null, which also returns false.
     */
    public static boolean isVideoFile(String path) {
        String mimeType = URLConnection.guessContentTypeFromName(path);
        return mimeType != null && mimeType.startsWith("video");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vidoeviewactivity);
        context = this;
        activity = this;
        // Requires the activity theme to supply an action bar, since the result is dereferenced
        // without a null check.
        getSupportActionBar().hide();
        delete = findViewById(R.id.delete);
        videolist = new ArrayList<>();


        preferences = new Preferences(context);
        LinearLayout adContainer = findViewById(R.id.llbanner);
        Utils.banner_google(adContainer, context);

        Intent intent = getIntent();


        share = findViewById(R.id.share);
        videolist = new ArrayList<>();
        // Copies only non-null entries whose thumb_img path has a video extension, so indices in
        // the filtered list can differ from those in Utils.video_list when images or nulls are
        // mixed in. For example source entries [a.jpg, b.mp4, c.mp4] give videolist [b.mp4,
        // c.mp4], where c.mp4 sits at index 1 rather than 2; the "pos" extra is compared against
        // this filtered list below.
        for (int i = 0; i <= Utils.video_list.size() - 1; i++) {
            if (Utils.video_list.get(i) != null && isVideoFile(Utils.video_list.get(i).thumb_img)) {
                File file = new File(Utils.video_list.get(i).thumb_img);
                videolist.add(file);
            }
        }

        position = intent.getIntExtra("pos", 0);
        // The player setup below needs this extra, because new File(null) throws a
        // NullPointerException.
        videoUrl = intent.getStringExtra("url");


        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                    try {
                        File shareMedia = new File(videoUrl);
                        Intent shareBroadIntent = new Intent(Intent.ACTION_SEND);
                        shareBroadIntent.setType("video/*");
                        shareBroadIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareMedia));
                        startActivity(Intent.createChooser(shareBroadIntent, "Share Video using"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        File shareMedia = new File(videoUrl);
                        // The authority string must match a FileProvider declared for this app and
                        // the file must lie in one of its configured paths, or getUriForFile
                        // throws IllegalArgumentException.
                        Uri uriFile = FileProvider.getUriForFile(vidoeviewactivity.this,
                                "com.zenlavex.hdvideo.player.ultrahdvideoplayer.provider", shareMedia);
                        Intent shareBroadIntent = new Intent(Intent.ACTION_SEND);
                        shareBroadIntent.setType("video/*");
                        // Gives the receiving app temporary read access to the content Uri;
                        // without it the target cannot open the stream.
                        shareBroadIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareBroadIntent.putExtra(Intent.EXTRA_STREAM, uriFile);
                        startActivity(Intent.createChooser(shareBroadIntent, "Share Video using"));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            }
        });


        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AskOption().show();
            }
        });


        // Counts videolist entries with a video extension. Every entry was admitted by the same
        // extension test and keeps its file name, so this equals videolist.size(), and length == 1
        // means a single playable file.
        int length = 0;
        for (int i = 0; i < videolist.size(); i++) {
            if (isVideoFile(videolist.get(i).getAbsolutePath())) {
                length++;
            }
        }


        // Next/previous buttons are shown depending on where the video sits in the list
        Window window = getWindow();
        // With exactly one file there is nothing to step to, so both navigation buttons are
        // hidden. Every branch performs the same player setup and differs only in which of
        // nextvideo and previousvideo are visible; setarray receives the list before start() is
        // called.
        if (length == 1) {
            videoView = findViewById(R.id.video_view);
            videoView.setSource(Uri.parse(videoUrl));
            videoView.gettitle(new File(videoUrl).getName());
            videoView.setactivity(activity);
            videoView.enableSwipeGestures(window);
            videoView.setVideoview(videoView);
            videoView.seturi(videoUrl);
            videoView.nextvideo.setVisibility(View.GONE);
            videoView.setarray(videolist);
            videoView.previousvideo.setVisibility(View.GONE);
            videoView.start();

        } else {
            // First index: only forward navigation is offered. An empty list also lands here when
            // position is 0, which leaves next visible.
            if (position == 0) {
                videoView = findViewById(R.id.video_view);
                videoView.setSource(Uri.parse(videoUrl));
                videoView.gettitle(new File(videoUrl).getName());
                videoView.setactivity(activity);
                videoView.enableSwipeGestures(window);
                videoView.setVideoview(videoView);
                videoView.seturi(videoUrl);
                videoView.setarray(videolist);
                videoView.nextvideo.setVisibility(View.VISIBLE);
                videoView.previousvideo.setVisibility(View.GONE);
                videoView.start();

            } else if (position == videolist.size() - 1) {
                videoView = findViewById(R.id.video_view);
                videoView.setSource(Uri.parse(videoUrl));
                videoView.gettitle(new File(videoUrl).getName());
                videoView.setactivity(activity);
                videoView.enableSwipeGestures(window);
                videoView.setVideoview(videoView);
                videoView.seturi(videoUrl);
                videoView.nextvideo.setVisibility(View.GONE);
                videoView.setarray(videolist);
                videoView.previousvideo.setVisibility(View.VISIBLE);
                videoView.start();
            } else {
                // Middle index: previous is hidden when the entry at position - 1 lacks a video
                // extension, otherwise both buttons show. position must lie inside the list here;
                // with three files and position 5, get(4) throws IndexOutOfBoundsException.
                if (!isVideoFile(videolist.get(position - 1).getAbsolutePath())) {
                    videoView = findViewById(R.id.video_view);
                    videoView.setSource(Uri.parse(videoUrl));
                    videoView.gettitle(new File(videoUrl).getName());
                    videoView.setactivity(activity);
                    videoView.enableSwipeGestures(window);
                    videoView.setVideoview(videoView);
                    videoView.seturi(videoUrl);
                    videoView.nextvideo.setVisibility(View.VISIBLE);
                    videoView.setarray(videolist);
                    videoView.previousvideo.setVisibility(View.GONE);
                    videoView.start();
                } else {
                    videoView = findViewById(R.id.video_view);
                    videoView.setSource(Uri.parse(videoUrl));
                    videoView.gettitle(new File(videoUrl).getName());
                    videoView.setactivity(activity);
                    videoView.enableSwipeGestures(window);
                    videoView.setVideoview(videoView);
                    videoView.seturi(videoUrl);
                    videoView.setarray(videolist);
                    videoView.nextvideo.setVisibility(View.VISIBLE);
                    videoView.previousvideo.setVisibility(View.VISIBLE);
                    videoView.start();
                }
            }
        }

    }


    /**
     * Copies filePath into a fixed folder on a worker thread so the file I/O stays off the UI
     * thread; every toast and the media scan are posted back with runOnUiThread.
     */
    private void saveVideoToInternalStorage(final String filePath, final String fileName) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                File mainFile = new File("storage/emulated/0/Status Saver for WhatsApp/");

                try {
                    File currentFile = new File(filePath);
                    // have the object build the directory structure, if needed.
                    if (!mainFile.exists()) {
                        // mkdirs creates any missing parent folders. Its boolean result is
                        // ignored, so a failure surfaces later as an exception from createNewFile
                        // or the output stream and is handled by the outer catch.
                        mainFile.mkdirs();
                    }

                    String savedName = "";
                    // The saved name comes from case-sensitive substring tests checked in order: a
                    // path containing "deleted" keeps its name, one containing "Business" gets a
                    // "business" prefix, and anything else gets a "whatsapp" prefix. For example
                    // ".../Business/Media/abc.mp4" is saved as "businessabc.mp4", while a path
                    // containing both words takes the first rule.
                    if (filePath.contains("deleted")) {
                        savedName = new File(filePath).getName();
                    } else if (filePath.contains("Business")) {
                        savedName = "business" + new File(filePath).getName();
                    } else {
                        savedName = "whatsapp" + new File(filePath).getName();
                    }
                    final File newfile = new File(mainFile, savedName);
                    // The target file is created before the source is checked, so an empty target
                    // exists even when the source turns out to be missing below.
                    if (!newfile.exists()) {
                        newfile.createNewFile();
                    }


                    if (currentFile.exists()) {

                        // FileOutputStream truncates an existing file, so an earlier save under
                        // the same name is overwritten. Both streams close even when a read or
                        // write fails.
                        try (InputStream in = new FileInputStream(currentFile);
                             OutputStream out = new FileOutputStream(newfile)) {

                            // Copy the bits from instream to outstream
                            byte[] buf = new byte[1024];
                            int len;
                            // read returns -1 at end of stream, which ends the loop; writing
                            // exactly len bytes on each pass copies the final partial buffer
                            // without trailing garbage.
                            while ((len = in.read(buf)) > 0) {
                                out.write(buf, 0, len);
                            }
                        }
                        // Splash.deleted is raised after a successful copy here as well as after a
                        // delete.
                        Splash.deleted = true;
                        // A Toast must be shown from the UI thread, hence the post; the message
                        // says Image or Video according to the source's extension.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isVideoFile(filePath)) {
                                    Toast.makeText(getApplicationContext(), "Image saved Successfully", Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(getApplicationContext(), "Video saved Successfully", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Scanning the new path adds it to the media store; the callback
                                // then calls update with null values on the returned Uri, and any
                                // exception there is only printed.
                                MediaScannerConnection.scanFile(vidoeviewactivity.this, new String[]{newfile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        try {
                                            getContentResolver().update(uri, null, null, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                            }
                        });
                    } else {
                        // Source missing: no bytes are copied and a failure toast is shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (!isVideoFile(filePath)) {
                                    Toast.makeText(getApplicationContext(), "Image saving failed", Toast.LENGTH_LONG).show();

                                } else {
                                    Toast.makeText(getApplicationContext(), "Video saving failed", Toast.LENGTH_LONG).show();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Any exception from directory creation, file creation or copying ends here
                    // and is reported the same way as a missing source.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isVideoFile(filePath)) {
                                Toast.makeText(getApplicationContext(), "Image saving failed", Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(getApplicationContext(), "Video saving failed", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        });
        thread.start();


    }


    @Override
    public boolean onSupportNavigateUp() {
        // The action bar's up arrow behaves like the back key.
        onBackPressed();
        return true;
    }


    @Override
    protected void onResume() {
        // onResume also runs right after onCreate, so start() is called a second time on first
        // launch; videoView is assigned by then because every branch of onCreate sets it.
        videoView.start();
        super.onResume();


    }

    @Override
    protected void onPause() {
        // Stops playback while the activity is not in front; change records that a pause happened.
        videoView.pause();
        change = true;
        super.onPause();
    }

    /**
     * Builds, but does not show, the delete confirmation; the click listener shows it. The message
     * is a plain TextView with a fixed black colour so it stays readable on the white background
     * set at the end.
     */
    private AlertDialog AskOption() {
        TextView textView = new TextView(this);
        textView.setTextSize(16);
        textView.setPadding(50, 45, 0, 0);
        textView.setText("Are You Sure You Want to Delete");
        textView.setGravity(Gravity.START);
        textView.setTextColor(getResources().getColor(android.R.color.black));
        AlertDialog myAlertDialog = new AlertDialog.Builder(this)
                .setTitle("Delete")
                .setView(textView)
                .setIcon(R.drawable.delete)
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        File file = new File(videoUrl);
                        boolean deleted = false;
                        String deletePath = null;
                        // If the file is already gone, nothing is deleted and deletePath stays
                        // null, so no list update or toast follows, yet the ad step and finish()
                        // still run.
                        if (file.exists()) {
                            deleted = file.delete();
                            if (deleted) {

                                // After a successful delete, scanning the now-missing path lets
                                // the media store resolve its entry, and the callback deletes that
                                // row when a Uri comes back. The callback runs later, after this
                                // click handler has returned.
                                MediaScannerConnection.scanFile(vidoeviewactivity.this, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        try {
                                            if (uri != null)
                                                getContentResolver().delete(uri, null, null);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                                if (videoUrl != null) {
                                    deletePath = new File(videoUrl).toString();
                                }
                            } else {
                                System.out.println("file not Deleted :");
                            }
                        }


                        // A loaded interstitial is shown with a listener that requests a new ad
                        // when it closes or fails to load, keeping one ready for the next delete.
                        // Otherwise a fresh ad object is created and only loaded, so it can be
                        // shown on a later delete.
                        if (Splash.googleInterstitialAd != null && Splash.googleInterstitialAd.isLoaded()) {
                            Splash.googleInterstitialAd.setAdListener(new AdListener() {
                                @Override
                                public void onAdClosed() {

                                    Splash.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {
                                    Splash.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                                }

                                @Override
                                public void onAdLoaded() {
                                    Log.e("onAdLoaded: ", "Admopb ad ;load");
                                }

                                @Override
                                public void onAdOpened() {

                                }

                                @Override
                                public void onAdClicked() {

                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                            });
                            Splash.googleInterstitialAd.show();
                        } else {
                            Splash.googleInterstitialAd = new InterstitialAd(getApplicationContext());
                            Splash.googleInterstitialAd.setAdUnitId(context.getResources().getString(R.string.google_interstitial_ad));
                            Splash.googleInterstitialAd.loadAd(new AdRequest.Builder().build());
                        }

                        if (deletePath != null) {
                            // File equality compares path strings, so an entry is matched only
                            // when it was built from exactly the same path text as videoUrl. Each
                            // remove call drops at most one matching entry.
                            videolist.remove(new File(deletePath));
                            if (videolist != null) {
                                videolist.remove(new File(deletePath));
                            }

                            if (!isVideoFile(deletePath)) {
                                Toast.makeText(getApplicationContext(), "Image Deleted Successfully", Toast.LENGTH_LONG).show();

                            } else {
                                Toast.makeText(getApplicationContext(), "Video Deleted Successfully", Toast.LENGTH_LONG).show();
                            }
                        }
                        // The activity finishes after every confirmed delete, whether or not the
                        // file was actually removed.
                        finish();
                        Splash.deleted = true;
                        dialog.dismiss();


                    }

                })


                .setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        // getWindow is non-null only after create(), which is why the background is set on the
        // built dialog rather than on the builder.
        myAlertDialog.getWindow().setBackgroundDrawableResource(android.R.color.white);
        return myAlertDialog;
    }

}
