/*
 * Plays a single video file in a one-page ViewPager backed by SlideShowForVideoAdapter. It marks
 * the screen as a media view and as not the root video fragment. It suspends and clears the
 * adapter's static videoView on pause, destroy and resume. In onResume it also sets a back-key
 * listener that pops the back stack and shows the main floating button.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Videolar_Sayfasi.Fragment_VideoFolders;
import com.miralix.android.divvydrive.Videolar_Sayfasi.SlideShowForVideoAdapter;

@SuppressLint("ValidFragment")
public class Fragment_Video_View extends Fragment {

    public static int position;
    public File_Folder file;
    public SlideShowForVideoAdapter adapter;


    public Fragment_Video_View() {
    }

    @SuppressLint("ValidFragment")
    public Fragment_Video_View(File_Folder file) {
        this.file = file;
    }


    public void backAction() {
        getFragmentManager().popBackStack();
        MainActivity.fab.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Tells Fragment_VideoFolders that a child video screen is open instead of the root folder
        // list.
        Fragment_VideoFolders.root_video_fragment = false;
        setHasOptionsMenu(true);
        MainActivity.video_ses_view = true;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Hides the shared top items, then inflates the default action bar menu for this screen.
        CommonFeaturesController.HideTopMenuItems(menu);
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_video, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Suspends any running playback and clears the shared static player reference when the
        // fragment is destroyed.
        if (SlideShowForVideoAdapter.videoView != null) {
            if (SlideShowForVideoAdapter.videoView.isPlaying()) {
                SlideShowForVideoAdapter.videoView.suspend();
            }
            SlideShowForVideoAdapter.videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // Pausing also stops and clears the player, so playback does not continue behind another
        // screen.
        if (SlideShowForVideoAdapter.videoView != null) {
            if (SlideShowForVideoAdapter.videoView.isPlaying()) {
                SlideShowForVideoAdapter.videoView.suspend();
            }
            SlideShowForVideoAdapter.videoView = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears any player left from an earlier session each time the screen resumes, before the
        // back-key listener is set.
        if (SlideShowForVideoAdapter.videoView != null) {
            if (SlideShowForVideoAdapter.videoView.isPlaying()) {
                SlideShowForVideoAdapter.videoView.suspend();
            }
            SlideShowForVideoAdapter.videoView = null;
        }

        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_UP && keyCode == KeyEvent.KEYCODE_BACK) {
                    backAction();
                    return true;
                }
                return false;

            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // A fragment re-created without a file removes itself from the back stack instead of
        // building an adapter.
        if (file == null) {
            getFragmentManager().popBackStack();
            return;
        }

        adapter = new SlideShowForVideoAdapter(Fragment_Video_View.this.getActivity(), file);
        final View rootView = getView();
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        // A fake drag keeps the ViewPager consuming touches, so the user cannot swipe away from
        // the single video page.
        pager.beginFakeDrag();
        pager.setAdapter(adapter);

    }


}
