/*
 * Dialog for choosing the users to share with. Tapping the users field opens the shared
 * DasKullanicilarFragment after a 1200 ms delay. That picker reports the chosen IDs back, and they
 * are stored here and shown as a count. The share button passes the stored IDs to the listener
 * given in setParameter and closes the dialog. One instance is meant to be reused through the
 * static field, which getInstance and onCreate both fill.
 */
package com.miralix.android.divvydrive.Users_Groups;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas.DasKullanicilarFragment;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;

/**
 * A simple {@link DialogFragment} subclass.
 * Use the {@link KullaniciEkleFragment#getInstance} factory method to
 * obtain the shared instance of this fragment.
 */
public class KullaniciEkleFragment extends DialogFragment {

    /**
     * Filled by getInstance, or by onCreate when empty, so a system-recreated fragment becomes the
     * shared one only if no instance was stored before.
     */
    public static KullaniciEkleFragment instance;
    public KullaniciEkleListener listener;
    public Sneaker sneaker;
    public ArrayList<String> secilenkullaniciIDleri;
    public TextView selectedUsersView;



    /**
     * Creates the fragment on first use and returns the same object afterwards.
     */
    public static KullaniciEkleFragment getInstance() {
        if (instance == null) {
            instance = new KullaniciEkleFragment();
        }



        return instance;

    }

    public KullaniciEkleFragment() {
        // Required empty public constructor
    }



    public void init(View view) {
        selectedUsersView = (TextView) view.findViewById(R.id.autoCompleteTextView);
        selectedUsersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {



                // The field stays disabled during the delay, so repeated taps cannot queue several
                // pickers.
                selectedUsersView.setEnabled(false);
                selectedUsersView.setClickable(false);



                // new Handler() binds to the current thread's looper; click callbacks run on the
                // main thread, so the Runnable runs there too.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment may have been detached during the 1200 ms wait; in that
                        // case the picker is not shown.
                        if (!isAdded() || getActivity() == null) {
                            return;
                        }

                        // Each selection from the picker replaces the stored ID list and shows its
                        // size. For example, three picked users give "3 " followed by the das_user
                        // string.
                        DasKullanicilarFragment.DasKullanicilarListener dasKullanicilarListener = new DasKullanicilarFragment.DasKullanicilarListener() {
                            @Override
                            public void onChangeSelectedUserID(ArrayList<String> selectedUserID) {
                                secilenkullaniciIDleri = selectedUserID;
                                selectedUsersView.setText(selectedUserID.size() + " " + getString(R.string.das_user));


                            }
                        };
                        DasKullanicilarFragment.getInstance().setParameter(dasKullanicilarListener);
                        DasKullanicilarFragment.getInstance().show(getActivity().getSupportFragmentManager(), "DasKullanicilar");

                        selectedUsersView.setEnabled(true);
                        selectedUsersView.setClickable(true);
                    }
                }, 1200);

            }
        });


        Button share_tv = (Button) view.findViewById(R.id.share_tv);
        share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Sharing requires at least one selected ID; a null or empty list shows a warning
                // and keeps the dialog open.
                if (secilenkullaniciIDleri == null || secilenkullaniciIDleri.size() == 0) {
                    sneaker.warning(getActivity().getString(R.string.sharings_alert_message));
                } else {
                    // An exception in the callback or dismiss is only logged. If listener was
                    // never set through setParameter, the NullPointerException lands here and the
                    // dialog stays open.
                    try {
                        listener.onChangeSelectedUserID(secilenkullaniciIDleri);
                        getDialog().dismiss();
                    } catch (Exception e) {
                        Log.i("", e.toString());
                    }
                }

            }
        });

        Button cancel_share_tv = (Button) view.findViewById(R.id.cancel_share_tv);
        cancel_share_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                getDialog().dismiss();
                // secilenleriSil is called on a newly built DasKullanicilarFragment, not on the
                // one returned by getInstance().
                DasKullanicilarFragment dasKullanicilarFragment=new DasKullanicilarFragment();
                dasKullanicilarFragment.secilenleriSil();

            }
        });
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullDialogThemeKart);
        if (instance == null) {
            instance = this;
        }
        instance.isAdded();

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment


        View view = inflater.inflate(R.layout.kullanici_gruplari_kullanici_ekle_layout, container, false);
        // The Sneaker is built before init wires the buttons, because the share handler uses it
        // for its warning.
        sneaker = new Sneaker(getActivity());

        init(view);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        if (getDialog() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        }
        // Resets the label on every start, even though secilenkullaniciIDleri keeps any earlier
        // selection.
        if (selectedUsersView != null)
            selectedUsersView.setText(getString(R.string.select_das_user));

    }


    /**
     * Stores the given list reference and callback; this must happen before the share button is
     * pressed for the selection to be delivered.
     */
    public void setParameter(ArrayList<String> selectedUsersID, KullaniciEkleListener kullaniciEkleListener) {

        secilenkullaniciIDleri = selectedUsersID;
        listener = kullaniciEkleListener;

    }

    public interface KullaniciEkleListener {
        public void onChangeSelectedUserID(ArrayList<String> selectedUsersID);
    }
}
