/*
 * Shows the help screen in settings as a list of two rows, one opening the FAQ dialog and one the
 * intro slides dialog. onCreateView inflates the layout, sets the toolbar title, prepares the
 * click listener and layout manager, then calls init to fill the rows. The fragment clears the
 * options menu, hides the floating button while visible and reports its start and stop to
 * AppConnectController under the same view name.
 */
package com.miralix.android.divvydrive.Ayarlar_Sayfasu131;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.AppConnect.AppConnectController;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SSS_Sayfasi.SSS_Dialog;
import com.miralix.android.divvydrive.Sozlesmeler_Sayfasi.SozlesmelerAdapter;
import com.miralix.android.divvydrive.TanitimSayfasi.TanitimSayfasi_Dialog;

import java.util.ArrayList;
import java.util.List;

public class Yardim_Fragment extends Fragment {

    public List<OrtakMedyaModel> mediaItems = new ArrayList<>();
    public RecyclerView recyclerView;
    public View rootView;
    public SozlesmelerAdapter adapter;
    public SozlesmelerAdapter.SettingsItemClickListener itemClickListener;

    /**
     * Clears mediaItems and adds the two rows again, so repeated calls keep two rows. The row order
     * must match onItemClick: position 0 opens the FAQ, any other position opens the slides.
     */
    public void init()
    {
        mediaItems.clear();
        OrtakMedyaModel model = new OrtakMedyaModel();
        model.setBaslik(getString(R.string.sss));

        mediaItems.add(model);
        model = new OrtakMedyaModel();
        model.setBaslik(getString(R.string.help_explore));

        mediaItems.add(model);

        adapter = new SozlesmelerAdapter(getActivity(), mediaItems,itemClickListener);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreateView runs after this and sets the title again, so the help title is the one that
        // stays shown.
        MainActivity.toolbar_title.setText(getString(R.string.settings_legal_privacy));
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Removing all items leaves the toolbar with no menu entries while this screen is shown.
        menu.clear();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null parent, the layout parameters of the layout's root are not applied.
        rootView = inflater.inflate(R.layout.yardim_layout, null);

        recyclerView = rootView.findViewById(R.id.recyclerView);
        MainActivity.toolbar_title.setText(getString(R.string.ic_menu_help));

        // The phone row stays only when the application_name resource equals one specific name;
        // every other build hides it.
        if(!getString(R.string.application_name).equals("Dijital Kasa"))
            rootView.findViewById(R.id.telefon).setVisibility(View.GONE);

        // Must be assigned before init, which passes this field to the adapter; creating it later
        // would leave the adapter holding a null listener.
        itemClickListener = new SozlesmelerAdapter.SettingsItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                if(position==0){
                    // The dialogs are shared single instances, so isAdded keeps one that is
                    // already on screen from being shown again.
                    if(!SSS_Dialog.getInstance().isAdded()){
                        SSS_Dialog.getInstance().show(getActivity().getSupportFragmentManager(),"SSS");
                    }
                }
                else{
                    if(!TanitimSayfasi_Dialog.getInstance().isAdded()){
                        TanitimSayfasi_Dialog.getInstance().show(getActivity().getSupportFragmentManager(),"Slaytlar");
                    }
                }
            }
        };

        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        ((LinearLayoutManager) mLayoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        init();
        return rootView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Uses the same view name as onResume so the start and stop reports pair up.
        AppConnectController.getInstance().viewStopped(getActivity(), "Yardim_Fragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MainActivity.fab.hide();
        AppConnectController.getInstance().viewStarted(getActivity(), "Yardim_Fragment");
    }
}
