/*
 * Binds a list of file history records to a ListView, one row per record. getView inflates a fresh
 * row on every call and copies the record's fields into its text views. The integer operation code
 * is turned into a localized label by GetDosyaGecmisiIslemTipi, which uses the held Activity for
 * string lookup. A null list is treated as empty.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaGecmisi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralix.android.divvydrive.DosyaIslemTipleri;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;

public class DosyaGecmisiAdapter extends BaseAdapter {

    /**
     * Used twice: to obtain the LayoutInflater in the constructor and to resolve label strings in
     * GetDosyaGecmisiIslemTipi.
     */
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * The initializer is overwritten by the constructor argument, so this can end up null;
     * getCount and getItem guard against that.
     */
    public List<DosyaGecmisi> items = new ArrayList<>();

    /**
     * Keeps the caller's list by reference, so entries the caller adds later appear once the
     * adapter is notified.
     */
    public DosyaGecmisiAdapter(Activity activity, List<DosyaGecmisi> items) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list reports zero rows, so the ListView never calls getView with it.
        if (this.items != null) {
            return items.size();
        } else return 0;
    }

    @Override
    public Object getItem(int location) {
        // Returns null for a null list; a position outside the list makes List.get throw.
        if (this.items != null) {
            return items.get(location);
        } else return null;
    }

    @Override
    public long getItemId(int position) {
        // Uses the position itself as the id, so ids are not stable across changes to the list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is ignored, so no row is ever
        // reused. Passing a null parent means the layout root's own layout parameters are not
        // applied.
        View row = inflater.inflate(R.layout.dosya_gecmisi_row_layout, null);

        TextView txtIslemTipi = row.findViewById(R.id.islemTipi);
        TextView txtKullaniciAdi = row.findViewById(R.id.kullaniciAdi);
        TextView txtIPAdresi = row.findViewById(R.id.ipAdresi);
        TextView txtMacAdresi = row.findViewById(R.id.macAdresi);
        TextView txtCihazAdi = row.findViewById(R.id.cihazAdi);
        TextView txtIslemTarihi = row.findViewById(R.id.tarih);
        TextView txtAciklama = row.findViewById(R.id.detay);

        TextView txtVersiyonNo = row.findViewById(R.id.versiyon_numarasi);
        // Appending "" turns the int into text; passing the int directly to setText would be
        // treated as a string resource id.
        txtVersiyonNo.setText(items.get(position).getVersiyon() + "");

        txtIslemTipi.setText(GetDosyaGecmisiIslemTipi(items.get(position)));
        // Shows the full name rather than the login name.
        txtKullaniciAdi.setText(items.get(position).getKullaniciAdiSoyadi());
        txtIPAdresi.setText(items.get(position).getIpAdresi());
        txtMacAdresi.setText(items.get(position).getMacAdresi());
        txtCihazAdi.setText(items.get(position).getCihazAdi());
        txtIslemTarihi.setText(items.get(position).getIslemTarihi());

        // Only a non-empty description makes the detail view visible. Because rows are never
        // recycled, no else branch is needed to hide it again.
        if (!items.get(position).getAciklama().equals("")) {
            txtAciklama.setVisibility(View.VISIBLE);
            txtAciklama.setText(items.get(position).getAciklama());
        }
        return row;
    }

    /**
     * Compares the code with each DosyaIslemTipleri value in turn and returns the string of the
     * first match. Because the chain stops at the first match, if two constants shared a value
     * only the earlier label could ever appear.
     */
    public String GetDosyaGecmisiIslemTipi(DosyaGecmisi gecmis) {

        if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditDosyaGondermeG.getValue()) {
            return activity.getString(R.string.gecmis_DosyaPaylasimi);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditDosyaLinkiOlusturmaL.getValue()) {
            return activity.getString(R.string.gecmis_LinkPaylasimi);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditDosyaYuklemeLinkiOlusturmaY.getValue()) {
            return activity.getString(R.string.gecmis_YuklemeIstegi);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditDuzeltmeU.getValue()) {
            return activity.getString(R.string.gecmis_Guncelleme);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditEklemeI.getValue()) {
            // Insertion is the only code split further. With the flag true the upload-request
            // string is returned, otherwise the plain insertion string.
            if (gecmis.isYuklemIstegindenMiYuklendi()) {
                return activity.getString(R.string.history_upload_requst);
            } else {
                return activity.getString(R.string.gecmis_Ekleme);
            }
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditEmailGondermeE.getValue()) {
            return activity.getString(R.string.gecmis_EPostaGonderme);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditKopyalamaC.getValue()) {
            return activity.getString(R.string.gecmis_Kopyalama);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditKopyalamaEklemeP.getValue()) {
            return activity.getString(R.string.gecmis_KopyalanarakEklendi);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditKriptoIptalN.getValue()) {
            return activity.getString(R.string.gecmis_KriptoIptal);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditKurtarmaK.getValue()) {
            return activity.getString(R.string.gecmis_Kurtama);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditOkumaR.getValue()) {
            // This read code maps to the download label, while ditOkumaO further down maps to the
            // file-opening label.
            return activity.getString(R.string.history_download);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditSilmeD.getValue()) {
            return activity.getString(R.string.gecmis_DosyaSilme);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditTasimaEklemeX.getValue()) {
            return activity.getString(R.string.gecmis_TasinarakEklendi);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditTasimaM.getValue()) {
            return activity.getString(R.string.gecmis_Tasima);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditDosyaVersiyonuDegistiV.getValue()) {
            return activity.getString(R.string.gecmis_VersiyonDegisikligi);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditAdiniDegistirmeA.getValue()) {
            return activity.getString(R.string.gecmis_AdDegisikligi);
        } else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditDosyaKaliciSilV.getValue()) {
            return activity.getString(R.string.gecmis_kaliciSil);
        }
        else if (gecmis.getIslemTipi() == DosyaIslemTipleri.ditOkumaO.getValue()) {
            return activity.getString(R.string.gecmis_dosya_acma);
        }
        // Reached for any code that no branch matched, leaving the row's operation label blank.
        return "";
    }
}
