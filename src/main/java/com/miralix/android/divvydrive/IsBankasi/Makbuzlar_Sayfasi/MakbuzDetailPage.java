/*
 * Fills a full-screen dialog with the fields of one receipt. onCreate registers the options menu
 * and the full-screen style. onCreateView inflates the layout, masks the identity number, formats
 * the dates and amounts, and wires the back button to close the dialog. onStart then stretches the
 * dialog window to fill the screen.
 */
package com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.IsBankasi.Makbuzlar_Sayfasi.model.clsMakbuzBilgileri;
import com.miralix.android.divvydrive.R;

/**
 * Full-screen dialog showing one receipt, which is supplied through the constructor. Re-created by
 * the system (rotation, process restore) through the empty constructor, it has none and closes.
 */
public class MakbuzDetailPage extends DialogFragment {

    /**
     * Set only by the one-argument constructor and read in onCreateView.
     */
    public clsMakbuzBilgileri makbuzBilgileri;


    public TextView headerText;
    public TextView musteriAdiText;
    public TextView tcknText;
    public TextView islemYeriText;
    public TextView islemTarihiText;
    public TextView duzenlemeTarihiText;
    public TextView belgeNoText;
    public TextView ucretAdiText;
    public TextView ucretTutariText;
    public TextView toplamTahsilatTutariText;
    public TextView tahsilEdilenKartText;
    public TextView aciklamaText;

    public MakbuzDetailPage() {
    }

    public MakbuzDetailPage(clsMakbuzBilgileri makbuzBilgileri){
        this.makbuzBilgileri = makbuzBilgileri;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }
    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        CommonFeaturesController.HideTopMenuItems(menu);
        // Clears whatever the helper left and installs only the default action bar menu.
        menu.clear();
        inflater.inflate(R.menu.actionbarfordefault, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With no receipt there is nothing to show, so the dialog closes and no view is created.
        if (makbuzBilgileri == null) {
            dismiss();
            return null;
        }
        View view = inflater.inflate(R.layout.makbuz_detay_sayfasi_layout, container, false);

        headerText = (TextView) view.findViewById(R.id.header_text);
        musteriAdiText = (TextView) view.findViewById(R.id.musteriAdiText);
        tcknText = (TextView) view.findViewById(R.id.tckn_text);
        islemYeriText = (TextView) view.findViewById(R.id.islem_yeri_text);
        islemTarihiText = (TextView) view.findViewById(R.id.islem_tarihi_text);
        duzenlemeTarihiText = (TextView) view.findViewById(R.id.duzenleme_tarihi_text);
        belgeNoText = (TextView) view.findViewById(R.id.belge_no_text);
        ucretAdiText = (TextView) view.findViewById(R.id.ucret_adi_text);
        ucretTutariText = (TextView) view.findViewById(R.id.ucret_tutari_text);
        toplamTahsilatTutariText = (TextView) view.findViewById(R.id.toplam_tahsilat_tutari_text);
        tahsilEdilenKartText = (TextView) view.findViewById(R.id.tahsil_edilen_kart_text);
        aciklamaText = (TextView) view.findViewById(R.id.aciklama_text);

        // Mask the middle part of the user's identity number
        String my_string = makbuzBilgileri.getKullaniciAdi();
        // Requires at least 11 characters. It keeps characters 0 to 1 and 8 to 10, so
        // "12345678901" becomes "12*****901". A shorter value throws
        // StringIndexOutOfBoundsException.
        String first5 = my_string.substring(0, 2);
        String last5 = my_string.substring(8, 11);
        String first2last2 = first5+"*****"+last5;

        // Pattern for day.month.year hour:minute, used for both the transaction and issue dates.
        final String tarihFormat = "dd.MM.yyyy HH:mm";
        headerText.setText(getString(R.string.makbuz) + " - " + makbuzBilgileri.getBelgeNo());
        musteriAdiText.setText(makbuzBilgileri.getMusteriAdi());
        tcknText.setText(first2last2);
        islemYeriText.setText(makbuzBilgileri.getIslemYeri());
        islemTarihiText.setText(CommonFeaturesController.createDateFormat(makbuzBilgileri.getIslemTarihi(), tarihFormat));
        duzenlemeTarihiText.setText(CommonFeaturesController.createDateFormat(makbuzBilgileri.getDuzenlenmeTarihi(), tarihFormat));
        belgeNoText.setText(makbuzBilgileri.getBelgeNo());
        ucretAdiText.setText(makbuzBilgileri.getUcretAdi());
        // Both amounts go through tutarSplit, so they show a comma decimal separator and a "TL"
        // suffix.
        ucretTutariText.setText(tutarSplit(makbuzBilgileri.getUcretTutari()));
        toplamTahsilatTutariText.setText(tutarSplit(makbuzBilgileri.getToplamTahsilatTutari()));
        tahsilEdilenKartText.setText(makbuzBilgileri.getTahsilEdilenHesap());
        aciklamaText.setText("" + makbuzBilgileri.getAciklama());


        View.OnClickListener geri_yonlendir_tiklandi = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this dialog; the receipt list under it stays open.
                getDialog().dismiss();
            }
        };
        view.findViewById(R.id.back).setOnClickListener(geri_yonlendir_tiklandi);

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.MATCH_PARENT;
            // Done in onStart because the dialog window exists by then. Setting MATCH_PARENT on
            // both axes overrides the default dialog size.
            dialog.getWindow().setLayout(width, height);
        }
    }

    /**
     * Splits on the dot and keeps exactly two decimal digits, so "1250.7500" becomes "1250,75 TL".
     * Any failure falls back to the raw value plus " TL". Examples: "1250" has no decimal part and
     * gives "1250 TL", "1250.5" is too short to cut and gives "1250.5 TL", and null gives "null
     * TL".
     */
    public String tutarSplit(String ucretTutari) {
        String ut = "";
        try {
            String[] tutar = ucretTutari.split("\\.");
            ut = tutar[0] + "," + tutar[1].substring(0, 2) + " TL";
        } catch (Exception ex) {
            ut = ucretTutari + " TL";
        }
        return ut;
    }
}
