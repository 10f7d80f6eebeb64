/*
 * Plays a single audio file in a one-page ViewPager backed by SlideShowForSesAdapter. The player
 * lives in the adapter's static videoView field; this fragment suspends it if it is playing and
 * clears it on pause and destroy. In onResume it sets a back-key listener that pops the back stack
 * and shows the main floating button.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Sesler_Sayfasi.SlideShowForSesAdapter;

@SuppressLint("ValidFragment")
public class Fragment_Ses_View extends Fragment {
    public File_Folder file;
    public SlideShowForSesAdapter adapter;

    /**
     * A fragment re-created through this constructor has no file, and onViewCreated then pops it
     * off the back stack.
     */
    public Fragment_Ses_View() {
    }

    @SuppressLint("ValidFragment")
    public Fragment_Ses_View(File_Folder file) {
        this.file = file;
    }


    public void backAction() {
        getFragmentManager().popBackStack();
        MainActivity.fab.show();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Sets MainActivity's static media-view flag; this class does not reset it.
        MainActivity.video_ses_view = true;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_ses, container, false);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Suspends playback if it is still running, then clears the shared static reference so the
        // player is not kept after this screen is gone.
        if (SlideShowForSesAdapter.videoView != null) {
            if (SlideShowForSesAdapter.videoView.isPlaying()) {
                SlideShowForSesAdapter.videoView.suspend();
            }
            SlideShowForSesAdapter.videoView = null;
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        // The same cleanup runs on pause, so leaving the screen stops playback, and destroy
        // usually finds the field already null.
        if (SlideShowForSesAdapter.videoView != null) {
            if (SlideShowForSesAdapter.videoView.isPlaying()) {
                SlideShowForSesAdapter.videoView.suspend();
            }
            SlideShowForSesAdapter.videoView = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Focus is required for the back-key listener to receive events.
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

        // Without a file there is nothing to play, so the fragment removes itself and builds no
        // adapter.
        if (file == null) {
            getFragmentManager().popBackStack();
            return;
        }

        adapter = new SlideShowForSesAdapter(Fragment_Ses_View.this.getActivity(), file);
        final View rootView = getView();
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.pager);
        // While a fake drag is active, ViewPager consumes touch events, so the single page cannot
        // be swiped.
        pager.beginFakeDrag();
        pager.setAdapter(adapter);

    }


}
