/*
 * A pager adapter with a single page that plays the given file in a VideoView, with media controls
 * that stay visible. The static videoView is shared with Fragment_Video, which suspends and clears
 * it on pause and destroy. If it is already set, instantiateItem just adds the inflated page
 * without setting up playback. Otherwise setup is posted to the UI thread and run at most once,
 * guarded by videoReady.
 */
package com.miralix.android.divvydrive.Videolar_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.viewpager.widget.PagerAdapter;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;


public class SlideShowForVideoAdapter extends PagerAdapter {

    /*
     * Fields
     */
    public Activity activity;
    public LayoutInflater inflater;

    public File_Folder currentFile;
    /**
     * Set true after the first setup, so the posted runnable starts playback at most once per
     * adapter.
     */
    public boolean videoReady;

    /*
     * Video Fields
     */
    public static VideoView videoView;

    public VideoMediaController mediaController;


    /*
     * Constructor takes the activity and the file to play
     */


    public SlideShowForVideoAdapter(Activity activity, File_Folder currentFile) {
        this.activity = activity;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        this.currentFile = currentFile;

        // Resetting the static view makes each new adapter take the full setup path on its first
        // instantiateItem.
        videoView = null;
        this.videoReady = false;


    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view itself, cast to LinearLayout; the item layout's
        // root must therefore be a LinearLayout.
        return view == ((LinearLayout) object);
    }

    @Override
    public int getCount() {

        // A single page, holding the one file.
        return 1;

    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager drop and rebuild the page whenever the data set
        // changes.
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = inflater.inflate(R.layout.slideshow_item_video, container, false);


        // With a video already set, the page is added but nothing new is loaded or started.
        if (videoView != null) {

            MainActivity.fab.hide();

            container.addView(itemView, 0);
            return itemView;
        }


        final View finalItemView = itemView;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!videoReady) {
                    videoView = (VideoView) finalItemView.findViewById(R.id.videoView);
                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                    mediaController = new VideoMediaController(activity);

                    mediaController.setAnchorView(videoView);

                    videoView.setMediaController(mediaController);


                    // The video sits next to its thumbnail, with the file type as extension
                    String videoUrl = currentFile.getBigThumbnailPath().replace(".jpg", "." + currentFile.getDosyaTuru());

                    // Every ".jpg" in the big thumbnail path is replaced. For example,
                    // ".../clip.jpg" with type "mp4" gives ".../clip.mp4".
                    videoView.setVideoURI(Uri.parse(videoUrl));
                    MainActivity.fab.hide();
                    // On this path the page is added inside the runnable, after the video source
                    // is set.
                    container.addView(finalItemView, 0);
                    videoView.start();
                    videoReady = true;
                }
            }
        });


        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

        // Remove the item view from the ViewPager
        container.removeView((LinearLayout) object);

        mediaController = null;

        // Stops playback on the shared static view when the page is removed.
        videoView.stopPlayback();

    }



    public class VideoMediaController extends MediaController {

        public VideoMediaController(Context context, final AttributeSet attrs) {
            super(context, attrs);
        }

        public VideoMediaController(Context context, boolean useFastForward) {
            super(context, useFastForward);
        }

        public VideoMediaController(Context context) {
            super(context);
        }

        // Keeps the controls visible until hidden explicitly
        @Override
        public void show(final int timeout) {
            // A timeout of 0 keeps the controls shown until hide() is called, whatever timeout the
            // caller passed.
            super.show(0);
        }
    }
}
