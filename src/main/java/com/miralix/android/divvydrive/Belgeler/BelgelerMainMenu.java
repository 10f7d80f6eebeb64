/*
 * Shows a menu of five document categories and opens a file list for whichever one the user taps.
 * onCreateView inflates the layout and stores the five tappable rows in fields, and onViewCreated
 * then attaches a click listener to each, so it depends on onCreateView having run first. Each
 * init method follows the same sequence: it builds a RootFragment1 with a category key, calls the
 * static MainActivity helpers, sets the toolbar text and swaps the new fragment into
 * content_frame. onResume hides the shared MainActivity.fab, and each init method shows it again
 * before navigating away.
 */
package com.miralix.android.divvydrive.Belgeler;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Animations;

public class BelgelerMainMenu extends Fragment {

    /**
     * Set by the one-argument constructor, but each init method overwrites it with a new
     * transaction before committing, so this class never commits the one passed in.
     */
    public FragmentTransaction ft;
    public View paylasim_view;
    public android.widget.RelativeLayout dokumanlar;
    public android.widget.RelativeLayout tablolar;
    public android.widget.RelativeLayout sunular;
    public android.widget.RelativeLayout pdfler;
    public android.widget.RelativeLayout formlar;

    public BelgelerMainMenu(FragmentTransaction ft)
    {
        this.ft = ft;
    }

    /**
     * Android needs a public no-argument constructor to recreate the fragment; in that case ft
     * stays null until an init method assigns it.
     */
    public BelgelerMainMenu()
    {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        CommonFeaturesController.setIsExternalIntent(false);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        // Removes any items already added to the menu, so no options are shown while this menu is
        // displayed.
        menu.clear();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        paylasim_view = inflater.inflate(R.layout.belgeler_main_menu_layout, null);

        dokumanlar = (android.widget.RelativeLayout) paylasim_view.findViewById(R.id.dokumanlar_relative);
        tablolar = (android.widget.RelativeLayout) paylasim_view.findViewById(R.id.tablolar_relative);
        sunular = (android.widget.RelativeLayout) paylasim_view.findViewById(R.id.sunular_relative);
        pdfler = (android.widget.RelativeLayout) paylasim_view.findViewById(R.id.pdf_relative);
        formlar = (android.widget.RelativeLayout) paylasim_view.findViewById(R.id.formlar_relative);
        // Animasyon ile anakonteynırın içeriğinin açılması sağlandı.
        paylasim_view.startAnimation(Animations.getInstance(getActivity()).getPrevPage());

        return paylasim_view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports the screen under the fixed name "PaylasimMenuFragment" on every resume, not only
        // the first.
        AppConnectController.getInstance().viewStarted(getActivity(),"PaylasimMenuFragment");
        MainActivity.paylasimTitle = getString(R.string.menu_sharings);
        // Hidden on every resume; the init methods call show() again before replacing this
        // fragment.
        MainActivity.fab.hide();
    }

    @Override
    public void onViewCreated(View view,  @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Uses the fields assigned in onCreateView, which runs before this method.
        dokumanlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initDokumanlar();
            }
        });

        tablolar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initTablolar();
            }
        });

        sunular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initSunular();
            }
        });

        pdfler.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPdfler();
            }
        });

        formlar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initFormlar();
            }
        });
    }

    public void initDokumanlar()
    {
        // The key passed to RootFragment1 is "Dokumanlar", while the toolbar text set below is
        // "Dökümanlar"; the two strings differ.
        RootFragment1 frag = new RootFragment1("Dokumanlar");

        MainActivity.Update_Folders_Case();
        MainActivity.fab.show();
        MainActivity.InitializeValues();

        MainActivity.setToolbar("Dökümanlar");

        // Called after setToolbar in every init method, and kept in that order across all five.
        MainActivity.clearToolbar();


        // replace removes whatever fragments are in content_frame and adds frag, and commit
        // schedules this to run later rather than at once; because addToBackStack is not called,
        // the swap is not recorded on the back stack.
        ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, frag);
        ft.commit();
    }

    /**
     * Same sequence as initDokumanlar; the key and the toolbar text are both "Tablolar".
     */
    public void initTablolar()
    {
        com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1 frag = new com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1("Tablolar");

        MainActivity.Update_Folders_Case();
        MainActivity.fab.show();
        MainActivity.InitializeValues();

        MainActivity.setToolbar("Tablolar");
        MainActivity.clearToolbar();

        ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, frag);
        ft.commit();
    }

    /**
     * Same sequence as initDokumanlar; the key and the toolbar text are both "Sunular".
     */
    public void initSunular()
    {
        com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1 frag = new com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1("Sunular");

        MainActivity.Update_Folders_Case();
        MainActivity.fab.show();
        MainActivity.InitializeValues();

        MainActivity.setToolbar("Sunular");
        MainActivity.clearToolbar();

        ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, frag);
        ft.commit();
    }

    /**
     * Same sequence as initDokumanlar, except that the key is "Pdfler" and the toolbar text is
     * "PDF".
     */
    public void initPdfler()
    {
        com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1 frag = new com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1("Pdfler");

        MainActivity.Update_Folders_Case();
        MainActivity.fab.show();
        MainActivity.InitializeValues();

        MainActivity.setToolbar("PDF");
        MainActivity.clearToolbar();

        ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, frag);
        ft.commit();
    }

    /**
     * Same sequence as initDokumanlar; the key and the toolbar text are both "Formlar".
     */
    public void initFormlar()
    {
        com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1 frag = new com.miralix.android.divvydrive.Dosyalar_Sayfasi.RootFragment1("Formlar");

        MainActivity.Update_Folders_Case();
        MainActivity.fab.show();
        MainActivity.InitializeValues();

        MainActivity.setToolbar("Formlar");
        MainActivity.clearToolbar();

        ft = getFragmentManager().beginTransaction();
        ft.replace(R.id.content_frame, frag);
        ft.commit();
    }


}
