/*
 * Fills a ListView with clsLinklePaylasimBilgileri entries, inflating a new row for each and
 * showing the folder name from getKlasorSema. Taps on the row and on its detay view pass the entry
 * and its position to LinkListesiListener. When a Notification is given, the row whose folder ID
 * equals the notification's folder ID gets a soft-blue background and the rest get white; without
 * one, every row is white.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.Linkler_Sayfasi.model.clsLinklePaylasimBilgileri;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;

public class KlasorLinkListesiAdapter extends BaseAdapter {

    public LayoutInflater inflater;
    public Activity activity;
    public Notification notification;
    public ArrayList<clsLinklePaylasimBilgileri> links;
    public LinkListesiListener listener;

    public KlasorLinkListesiAdapter(Activity activity, ArrayList<clsLinklePaylasimBilgileri> links, Notification notification, LinkListesiListener listener) {
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.links = links;
        this.notification = notification;
        new Sneaker(activity);
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return links.size();
    }

    @Override
    public Object getItem(int position) {
        return links.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View satir = inflater.inflate(R.layout.satir_for_link_klasor, null);
        TextView klasorAdi = satir.findViewById(R.id.dosyaadi);
        RelativeLayout fileLine = (RelativeLayout) satir.findViewById(R.id.fileLine);
        // The lookup is cast to SquareImageView, so the layout's dosyaturu view must be a
        // SquareImageView or this line throws ClassCastException.
        AppCompatImageView klasorIcon  = (SquareImageView) satir.findViewById(R.id.dosyaturu);
        String kurumID = this.activity.getString(R.string.kurum_id);
        // The folder_dijitalkasa icon replaces the layout's default icon only when the kurum_id
        // string resource equals this fixed identifier.
        if (kurumID.equals("B0A6502F-6338-4AF1-84A4-D2EF0F88FF1C")) {
            klasorIcon.setImageResource(R.drawable.folder_dijitalkasa);
        }

        // Declared final so the click listeners below can capture it; each listener also keeps the
        // position passed to this call.
        final clsLinklePaylasimBilgileri linkPaylasimBilgileri = links.get(position);
        klasorAdi.setText(linkPaylasimBilgileri.getKlasorSema().getKlasorAdi());

        satir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onClick(linkPaylasimBilgileri, position);
            }
        });

        satir.findViewById(R.id.detay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onDetailClick(linkPaylasimBilgileri, position);
            }
        });

        if (notification != null) {
            // equals is called on the value of getKlasorID, so when a notification is given that
            // ID must not be null. It is compared with the ID of the entry's folder schema.
            if (notification.getKlasorID().equals(links.get(position).getKlasorSema().getID())) {
                fileLine.setBackground(ContextCompat.getDrawable(activity,R.drawable.background_softblue_rounded_gray));
            }
            else {
                fileLine.setBackground(ContextCompat.getDrawable(activity,R.drawable.background_white_rounded_gray));
            }
        }
        else {
            fileLine.setBackground(ContextCompat.getDrawable(activity,R.drawable.background_white_rounded_gray));
        }

        return satir;
    }

    /**
     * Callbacks for the whole row (onClick) and its detay view (onDetailClick), each given the
     * entry and the row position.
     */
    public interface LinkListesiListener {
        void onClick(clsLinklePaylasimBilgileri link, int position);
        void onDetailClick(clsLinklePaylasimBilgileri link, int position);
    }

}
