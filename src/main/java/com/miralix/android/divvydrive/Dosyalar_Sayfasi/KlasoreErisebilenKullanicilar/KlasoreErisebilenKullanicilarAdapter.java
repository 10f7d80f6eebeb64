/*
 * Backs a ListView of the users who can access a folder. It holds the list passed to its
 * constructor. For each position it inflates a row, fills in the name, title and email, and loads
 * the avatar with Glide as a circle crop. An empty or "null" picture string gives the anonymous
 * avatar; any other value is treated as Base64 image data.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.KlasoreErisebilenKullanicilar;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class KlasoreErisebilenKullanicilarAdapter extends BaseAdapter {
    /**
     * items: Listede gözükecek, klasöre erişebilen kullanıcılar listesi
     * inflater: Layout çağırmak için LayoutInflater
     */
    public ArrayList<KlasoreErisebilenKullanicilar> items = new ArrayList<>();
    public LayoutInflater inflater;

    @Override
    public int getCount() {
        // A null list is reported as zero rows, so the ListView shows nothing instead of failing.
        if (items != null) {
            return items.size();
        }
        return 0;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list appear after the
     * adapter is notified.
     */
    public KlasoreErisebilenKullanicilarAdapter(Activity activity, ArrayList<KlasoreErisebilenKullanicilar> item) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        items = item;


    }

    @Override
    public Object getItem(int i) {
        if (items != null) {
            return items.get(i);
        }
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // A new row is inflated on every call; the recycled view passed in is not reused.
        view = inflater.inflate(R.layout.klasore_erisebilen_kullanicilar_row, null);
        ImageView kullanici_profil_resmi = view.findViewById(R.id.kullanici_profil_resmi);
        ImageView detail = view.findViewById(R.id.detail);
        TextView kullanici_adisoyadi = view.findViewById(R.id.kullanici_adisoyadi);
        TextView kullanici_unvani = view.findViewById(R.id.kullanici_unvani);
        TextView kullanici_email = view.findViewById(R.id.kullanici_email);


        /********************
         *
         * PROFİL RESMİNİN DURUMUNA GÖRE DEĞERLENDİRME YAPILIYOR.
         *
         *********************/
        if (items.get(i).getResim().equals("null") || items.get(i).getResim().equals("")) {
            /******************
             *
             * KULLANICI PROFİL RESMİ GİRMEMİŞSE ANONİM RESMİ GÖTÜRÜLÜYOR
             *
             *****************/
            Glide.with(view).load(R.drawable.anonimprofil).apply(RequestOptions.circleCropTransform()).into(kullanici_profil_resmi);
        } else
        /****************
         *
         * KULLANICI PROFİL RESMİ GİRMİŞSE; BASE64 KODLU RESİM ÇÖZÜLEREK BURAYA GÖNDERİLİYOR
         *
         ****************/ {

            /******************
             *
             * PROFİL RESMİ BASE64'TEN ÇÖZÜLÜYOR
             *
             *****************/
            String imageDataBytes = items.get(i).getResim().substring(items.get(i).getResim().indexOf(",") + 1);
            // Everything up to and including the first comma is dropped first, so
            // "data:image/png;base64,ABCD" leaves "ABCD"; if there is no comma, indexOf gives -1,
            // the start becomes 0, and the whole string is decoded.
            byte[] decodedString = Base64.decode(imageDataBytes, Base64.DEFAULT);
            // The decoded bytes are loaded as a bitmap and cropped to a circle, matching the
            // anonymous avatar branch.
            Glide.with(view).asBitmap().load(decodedString).apply(RequestOptions.circleCropTransform()).into(kullanici_profil_resmi);
        }

        /***************
         *
         * TEXTVIEW İÇERİKLERİ YAZILIYOR
         *
         **************/

        kullanici_adisoyadi.setText(items.get(i).getAdiSoyadi());
        kullanici_unvani.setText(items.get(i).getUnvani());
        kullanici_email.setText(items.get(i).getEmail());


        return view;
    }
}
