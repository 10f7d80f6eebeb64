/*
 * Backs a ListView of users: each row shows the first letter of the full name, the full name and
 * the user name, taken from the clsKullanici list the caller passes in. A null list counts as
 * empty in getCount, getItem and getItemId.
 */
package com.miralix.android.divvydrive.Dosyalar_Sayfasi.DosyaPaylas;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miralix.android.divvydrive.Dosyalar_Sayfasi.Fragment_Folders;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKullanici;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;

public class DasKullanicilarAdapter extends BaseAdapter {

    public ArrayList<clsKullanici> users;
    public LayoutInflater inflater;
    public Activity activity;
    public Sneaker sneaker;

    public DasKullanicilarAdapter(Activity activity, View rootView, ArrayList<clsKullanici> users) {
        sneaker = new Sneaker(activity,rootView);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.users = users;
        this.activity = activity;
        // Only an empty non-null list shows the not-found warning, and it shows once, when the
        // adapter is built; a null list shows nothing.
        if(users != null && users.size()==0) {
            sneaker.warning(activity.getString(R.string.not_found_result));
        }
    }

    public int getCount() {

        if(users == null) {
            return 0;
        }
        else {
            return users.size();
        }
    }

    public Object getItem(int position) {

        if(users == null) {
            return null;
        }
        else {
            return users.get(position);
        }
    }

    public long getItemId(int position) {

        // Ids are just positions, so they change whenever the list changes; -1 marks a missing
        // list.
        if(users == null) {
            return -1;
        }
        else {
            return position;
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and the passed-in convertView is not reused.
        convertView = inflater.inflate(R.layout.daskullanici_row, null);

        TextView adSoyadHarf = convertView.findViewById(R.id.adSoyadHarf);
        TextView adSoyad = convertView.findViewById(R.id.adSoyad);
        TextView kullaniciAdi = convertView.findViewById(R.id.kullaniciAdi);

        // For a null list, or for the user whose ID as a string equals
        // Fragment_Folders.kullaniciId, the row comes back with its text fields left unset.
        if(users == null || ("" + users.get(position).getID()).equals(Fragment_Folders.kullaniciId))
            return convertView;

        clsKullanici entry = users.get(position);

        adSoyadHarf.setText(entry.getAdiSoyadi().substring(0, 1));
        adSoyad.setText(entry.getAdiSoyadi());
        kullaniciAdi.setText(entry.getKullaniciAdi());

        // The user-name line is hidden when the kurum_id string resource equals this fixed
        // identifier.
        if(activity.getString(R.string.kurum_id).equals("9CBEB670-0B0D-4EB6-BBA7-A5289DB371BE")){
            kullaniciAdi.setVisibility(View.GONE);
        }
        return convertView;
    }
}
