/*
 * Builds one pager slide per package, choosing a free, highlighted or default layout. Each slide
 * is filled with the name, size, monthly price and, where the customer has a different special
 * price for the same size, a second price line. Special prices are matched to packages by size
 * text through getMusteriyeOzelFiyat. The subscription decides which slide is labeled as the
 * current package, and the other slides pass their position to the fragment's PaketSecimiListener
 * when their button is tapped. Slides are added to the container in instantiateItem and removed in
 * destroyItem, with the view itself as the page key.
 */
package com.miralix.android.divvydrive.IsBankasi.PaketVeHesapIslemleri_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.miralix.android.divvydrive.IsBankasi.model.IsBankUrunDetay;
import com.miralix.android.divvydrive.IsBankasi.model.clsKullaniciAbonelikBilgileri;
import com.miralix.android.divvydrive.R;

import java.util.List;

public class PaketBilgisiAdapter extends PagerAdapter {

    public Activity activity;
    public LayoutInflater inflater;
    public List<IsBankUrunDetay> packages;
    public List<IsBankUrunDetay> specialPrices;

    public PaketBilgisi_Fragment.PaketSecimiListener selectionListener;
    public clsKullaniciAbonelikBilgileri subscription;


    public PaketBilgisiAdapter(List<IsBankUrunDetay> packages,
                               List<IsBankUrunDetay> specialPrices,
                               Activity activity,
                               PaketBilgisi_Fragment.PaketSecimiListener listener,
                               clsKullaniciAbonelikBilgileri subscription) {

        this.activity = activity;
        this.packages = packages;
        this.specialPrices = specialPrices;
        this.selectionListener = listener;
        this.subscription = subscription;
    }

    @Override
    public int getCount() {
        return (packages != null ? packages.size() : 0);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    /**
     * Returns the index of the first special price whose size text equals kotaOlcuBirimi, or -1
     * when there is none or specialPrices is null. For example, sizes [25GB, 100GB] with 100GB
     * give 1.
     */
    public int getMusteriyeOzelFiyat(String kotaOlcuBirimi) {

        if (specialPrices != null) {
            int position = 0;
            for (IsBankUrunDetay product : specialPrices) {
                if (product.getSafe_size().equals(kotaOlcuBirimi)) {
                    return position;
                }
                position++;
            }
        }
        return -1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        // The inflater field is refreshed on every call.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View v;

        // Free packages get their own layout, and among paid ones only the size text "100GB" gets
        // the star layout.
        if (packages.get(position).isUcretsizMi()) {
            v = inflater.inflate(R.layout.paket_bilgisi_slide_free_item, container, false);
        } else {
            if (packages.get(position).getSafe_size().equals("100GB")) {
                v = inflater.inflate(R.layout.paket_bilgisi_slide_star_item, container, false);
            } else {
                v = inflater.inflate(R.layout.paket_bilgisi_slide_default_item, container, false);
            }
        }

        v.findViewById(R.id.genisKapasite).setVisibility(View.VISIBLE);

        TextView adi = (TextView) v.findViewById(R.id.adi);
        TextView boyut = (TextView) v.findViewById(R.id.boyut);
        TextView odemeBilgisi = (TextView) v.findViewById(R.id.odemeBilgisi);
        TextView buton = (TextView) v.findViewById(R.id.buton);
        TextView ozelFiyat = (TextView) v.findViewById(R.id.ozelFiyat);
        View ozelFiyatLine = v.findViewById(R.id.ozelFiyatLine);

        int musteriOzelFiyat = getMusteriyeOzelFiyat(packages.get(position).getSafe_size());

        if (specialPrices != null && specialPrices.size() > 0 && musteriOzelFiyat != -1) {

            String altPaketFiyat = "";
            try {
                // Cuts the special price to two decimals, so "19.990" becomes "19.99". With no
                // dot, or fewer than two decimals, the split or substring throws. The catch then
                // keeps the whole price with the dot turned into a comma, so "19.9" becomes
                // "19,9".
                String[] altPaketFiyatSplit = specialPrices.get(musteriOzelFiyat).getSafe_price().split("\\.");
                altPaketFiyat = altPaketFiyatSplit[0] + "." + altPaketFiyatSplit[1].substring(0, 2);
            } catch (Exception e) {
                altPaketFiyat = specialPrices.get(musteriOzelFiyat).getSafe_price().replace(".", ",");
            }

            Log.i("getsafeprice", packages.get(position).getKotaMiktariMB() + " - " + packages.get(position).getSafe_price());
            Log.i("getsafeprice-" + 1, packages.get(position).getKotaMiktariMB() + " - " + altPaketFiyat);
            // The comparison is plain string equality with the package price, so "19.99" and
            // "19,99" count as different. Free packages never show the special line.
            if (packages.get(position).getSafe_price().equals(altPaketFiyat) || packages.get(position).isUcretsizMi()) {
                ozelFiyat.setVisibility(View.GONE);
                ozelFiyatLine.setVisibility(View.GONE);
            } else {
                // The currency code TRY is shown as TL here and in the regular price line.
                ozelFiyat.setText(activity.getString(R.string.special_for_you) + " " + altPaketFiyat + " " + specialPrices.get(musteriOzelFiyat).getCurrency_code().replace("TRY", "TL") + " / " + activity.getString(R.string.month));
                ozelFiyatLine.setVisibility(View.VISIBLE);
            }
        } else {
            ozelFiyat.setVisibility(View.GONE);
            ozelFiyatLine.setVisibility(View.GONE);
        }

        // Free packages are named first. The sizes 25GB, 100GB and 500GB get fixed names, and any
        // other size falls back to the product name from the service.
        String kutuAdi = packages.get(position).isUcretsizMi() ? "Mini Kasa" : packages.get(position).getSafe_size().equals("25GB") ? "Standart Kasa" : packages.get(position).getSafe_size().equals("100GB") ? "Büyük Kasa" : packages.get(position).getSafe_size().equals("500GB") ? "Dev Kasa" : packages.get(position).getProduct_name();

        adi.setText(kutuAdi);
        // Adds a space before the unit, so "25GB" reads "25 GB".
        boyut.setText(packages.get(position).getSafe_size().replace("GB", " GB").replace("TB", " TB"));
        // Free packages keep whatever payment text their layout has.
        if (!packages.get(position).isUcretsizMi()) {
            odemeBilgisi.setText(packages.get(position).getSafe_price() + " " + packages.get(position).getCurrency_code().replace("TRY", "TL") + " / " + activity.getString(R.string.month));
        }

        // The package whose size equals the subscription's criterion code is labeled current,
        // greyed out, and gets no click listener.
        if (packages.get(position).getSafe_size().equals(subscription.getKullaniciAbonelikPaketKriterKodu())) {
            buton.setText(activity.getString(R.string.current_package));
            buton.setBackgroundColor(Color.parseColor("#EDEEF2"));
            buton.setTextColor(Color.parseColor("#4D556C"));
        } else {
            if (subscription.getBankaHesapID().equals("0") && packages.get(position).getSafe_size().equals(subscription.getKullaniciAbonelikPaketKriterKodu())) {
                buton.setText(activity.getString(R.string.current_package));
                buton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        selectionListener.onClick(position);
                    }
                });
            } else {
                // Each other package reports its pager position to selectionListener when its
                // button is tapped.
                buton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view2) {
                        selectionListener.onClick(position);
                    }
                });
            }
        }

        // The view is both added to the pager and returned as its key, which isViewFromObject
        // compares by identity.
        container.addView(v);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
