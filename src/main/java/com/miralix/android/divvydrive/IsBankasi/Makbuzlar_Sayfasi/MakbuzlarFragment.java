/*
 * Full-screen dialog that lists the user's receipts. onCreateView inflates the layout, wires the
 * back button and calls init. init starts MakbuzBilgileriListesiGetir; when its onSuccess runs, it
 * builds the adapter and layout manager on the recyclerView. Tapping a row opens a
 * MakbuzDetailPage for that receipt, and onStart stretches the dialog window to fill the screen.
 */
package com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MakbuzBilgileriListesiGetir;
import com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi.MakbuzBilgileriListesiGetirListener;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.List;

public class MakbuzlarFragment extends DialogFragment {

    public static clsMakbuzBilgileri clsMakbuzBilgileriSingle;

    public void init() {
        // The list arrives later through onSuccess, so recyclerView must already be assigned when
        // init is called.
        MakbuzBilgileriListesiGetir task = new MakbuzBilgileriListesiGetir(getActivity(), 120, new MakbuzBilgileriListesiGetirListener() {
            @Override
            public void onSuccess(List<clsMakbuzBilgileri> liste) {
                // Passing the list size as maxItems makes the adapter show every receipt, even
                // when there are 5 or more.
                adapter = new MakbuzlarAdapter(getActivity(), liste, liste.size(), new MakbuzlarAdapter.CustomItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                        // The chosen receipt is passed through the constructor. The detail dialog
                        // is shown with the main activity's fragment manager rather than this
                        // fragment's.
                        MakbuzDetailPage makbuzDetailPage = new MakbuzDetailPage(liste.get(position));
                        makbuzDetailPage.show(MainActivity.instance.getSupportFragmentManager(), "");
                    }
                });
                recyclerView.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                // A RecyclerView does not lay out any rows until a layout manager is set, so the
                // list appears only after this step.
                LinearLayoutManager llm = new LinearLayoutManager(getActivity());
                llm.setOrientation(LinearLayoutManager.VERTICAL);
                recyclerView.setLayoutManager(llm);
            }
        });
        // Returns at once; the request runs in the background.
        task.execute();
    }

    public View rootView;
    public RecyclerView recyclerView;
    public MakbuzlarAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Inflated without a parent, so the layout_ attributes of the root element in the XML are
        // not applied.
        rootView = inflater.inflate(R.layout.makbuzlar_layout, null);

        new Sneaker(getActivity());

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recyclerView);

        View.OnClickListener geri_yonlendir_tiklandi = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        };
        rootView.findViewById(R.id.back).setOnClickListener(geri_yonlendir_tiklandi);

        // Called after recyclerView is assigned, which the success callback depends on.
        init();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Makes the dialog fill the screen; this is done in onStart, once the window exists.
            dialog.getWindow().setLayout(width, height);
        }
    }

}
