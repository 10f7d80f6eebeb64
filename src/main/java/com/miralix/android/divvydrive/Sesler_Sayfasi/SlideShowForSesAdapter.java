/*
 * Single-page pager adapter that plays one media stream in a VideoView whose controller stays on
 * screen. The first instantiateItem sets up on the UI thread: it anchors the controller, sets the
 * stream URI, hides the main floating button, adds the page and starts playback. The static
 * videoView is cleared by every new adapter. While it is set, later instantiations only add a
 * fresh page and hide the button. destroyItem removes the page, drops the controller and stops
 * playback.
 */
package com.miralix.android.divvydrive.Sesler_Sayfasi;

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

public class SlideShowForSesAdapter extends PagerAdapter {
    public Activity activity;

    public LayoutInflater inflater;

    public static VideoView videoView;

    public boolean mediaPrepared;

    public SesMediaController mediaController;

    public SlideShowForSesAdapter(Activity activity, File_Folder file_folder) {
        this.activity = activity;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because the field is static, building a new adapter forgets any VideoView that an
        // earlier adapter created.
        videoView = null;
        mediaPrepared = false;
    }

    @Override
    public int getCount() {
        // Always exactly one page.
        return 1;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, int position) {
        final View view = inflater.inflate(R.layout.slideshow_item_video, container, false);
        // Once a VideoView exists, the new page is added without setting up or restarting
        // playback.
        if (videoView != null) {
            MainActivity.fab.hide();
            container.addView(view, 0);
            return view;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mediaPrepared stops this adapter from setting up twice, for example if a second
                // runnable was queued before the first ran.
                if (!mediaPrepared) {
                    videoView = view.findViewById(R.id.videoView);

                    DisplayMetrics metrics = new DisplayMetrics();
                    activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

                    mediaController = new SesMediaController(activity);
                    mediaController.setAnchorView(videoView);

                    videoView.setMediaController(mediaController);
                    videoView.setVideoURI(Uri.parse("https://file-examples.com/wp-content/uploads/2017/11/file_example_MP3_700KB.mp3"));

                    MainActivity.fab.hide();

                    // The page is attached only inside the runnable, so when runOnUiThread posts
                    // it instead of running it at once, the view returned below is not attached
                    // yet.
                    container.addView(view, 0);
                    videoView.start();
                    mediaPrepared = true;
                }
            }
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the page root to be a LinearLayout, which isViewFromObject also
        // assumes.
        container.removeView((LinearLayout) object);
        mediaController = null;
        videoView.stopPlayback();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == ((LinearLayout) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and recreate the page on every notifyDataSetChanged.
        return POSITION_NONE;
    }

    public class SesMediaController extends MediaController {

        public SesMediaController(Context context, boolean useFastForward) {
            super(context, useFastForward);
        }

        public SesMediaController(Context context) {
            super(context);
        }

        public SesMediaController(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        // Keeps the controller visible instead of hiding it after a timeout
        @Override
        public void show(int timeout) {
            // A timeout of 0 keeps the controller up until hide is called; it replaces whatever
            // timeout the caller passed, including the default used by show().
            super.show(0);
        }
    }
}
