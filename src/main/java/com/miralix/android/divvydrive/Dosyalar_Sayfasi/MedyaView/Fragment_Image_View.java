/*
 * Shows a list of image files in a swipeable ViewPager, starting at the file whose id arrives in
 * the "fileID" argument. A page listener keeps currentIndex in step with the visible page and
 * updates the activity title with that file's name. A key listener set in onResume turns a
 * released back key into popping the back stack and showing the main floating button. getFileDate
 * formats a server date string for display.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.MedyaView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateFormat;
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
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SlideShowForImageAdapter;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.CircularProgress;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

@SuppressLint("ValidFragment")
public class Fragment_Image_View extends Fragment {
    public ArrayList<File_Folder> files;
    public String fileId="";
    public ViewPager pager;
    /**
     * Defaults to 0, so the first image is shown when no file matches the "fileID" argument.
     */
    public int currentIndex;

    /**
     * The no-argument constructor starts with an empty list, so a re-created fragment has no
     * pages.
     */
    public Fragment_Image_View() {
        this.files = new ArrayList<>();
    }

    @SuppressLint("ValidFragment")
    public Fragment_Image_View(ArrayList<File_Folder> files) {
        this.files = files;
    }


    public Fragment_Image_View(File_Folder file) {
        this.files = new ArrayList<>();
        this.files.add(file);
    }

    /**
     * Does nothing when pager is null; it is called only after the pager is found in
     * onViewCreated.
     */
    public void ViewPagerChangeListener() {
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Updates the shared index before setOzellikler and the title, which both read
                    // files at currentIndex.
                    currentIndex = position;
                    setOzellikler();
                    getActivity().setTitle(files.get(currentIndex).getAdi());
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
        }
    }

    public void backAction() {
        getFragmentManager().popBackStack();
        MainActivity.fab.show();

    }


    /**
     * Returns an empty string for null or malformed input, because any parse error is caught and
     * ignored.
     */
    public String getFileDate(String date) {
        String dt = "";
        try {
            if (date != null) {
                // Drops the first six and last two characters; for "/Date(1500000000000)/" this
                // leaves 1500000000000, which is read as epoch milliseconds and shown as
                // "dd.MM.yyyy HH:mm".
                long millis = Long.parseLong(date.substring(6, date.length() - 2));
                Calendar cal = Calendar.getInstance(Locale.ENGLISH);
                cal.setTimeInMillis(millis);
                dt = DateFormat.format("dd.MM.yyyy HH:mm", cal).toString().toString();
            }
        } catch (Exception ex) {

        }
        return dt;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments to be set; a missing "fileID" becomes "", which matches no file, so
        // the index stays 0.
        fileId = getArguments().getString("fileID", "");

        for (int i = 0; i < files.size(); i++) {
            if (fileId.equals(files.get(i).getId())) {
                currentIndex = i;
                break;
            }
        }

        // Also reset in onResume, so the flag is false each time this screen becomes active.
        CommonFeaturesController.setIsExternalIntent(false);
        setHasOptionsMenu(true);
    }



    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        // Hides the shared top items before adding this screen's default action bar menu.
        CommonFeaturesController.HideTopMenuItems(menu);

        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View rootView = inflater.inflate(R.layout.fragment_image, container, false);
        CircularProgress progress = new CircularProgress(getContext());
        return rootView;

    }

    @Override
    public void onPause() {

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        CommonFeaturesController.setIsExternalIntent(false);

        // The key listener only gets events while the root view has focus, so it is made focusable
        // and focused first.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting on ACTION_UP alone runs backAction once per press; returning true stops
                // the activity from handling back as well.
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

        SlideShowForImageAdapter adapter;
        adapter = new SlideShowForImageAdapter(getActivity(), files);
        final View rootView = getView();
        pager = (ViewPager) rootView.findViewById(R.id.pager);
        pager.setAdapter(adapter);
        // The start page is set before the change listener is added, so this first jump does not
        // trigger onPageSelected.
        pager.setCurrentItem(currentIndex);
        ViewPagerChangeListener();
    }

    public void setOzellikler() {
         files.get(currentIndex).getAdi();
         throw null;
    }


}
