/*
 * Backs a plain list of mail folders from which the user picks a destination folder. getView
 * builds each row with the folder's short name and an icon. Tapping a row highlights it, toasts
 * the folder's full name, and stores that full name in a static field that all instances share.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import v7.ViewInflater;

public class MailKlasoruneTasiAdapter extends BaseAdapter {
    public List<clsMailKlasorBilgileri> folders;

    /**
     * Holds the full name of the last folder tapped in any instance, and stays empty until a tap
     * happens.
     */
    public static String tasinacakKlasorTamAdi = "";

    public Activity activity;


    public MailKlasoruneTasiAdapter(Activity activity, List<clsMailKlasorBilgileri> folders) {
        this.activity = activity;
        this.folders= folders;
    }

    @Override
    public int getCount() {
        return folders.size();
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are stable only while the list order
        // does not change.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, so no state from earlier rows carries over.
        View rowView1 = ViewInflater.inflate(parent, R.layout.mail_klasor_item, parent,
                false);
        final clsMailKlasorBilgileri folder = this.folders.get(position);

        TextView klasorAdi = (TextView)rowView1.findViewById(R.id.klasorAdi);
        klasorAdi.setText(folder.getKlasorAdi());
        ImageView image = (ImageView)rowView1.findViewById(R.id.image);
        // Case-sensitive test on the full name: a path containing "INBOX" or "Gelen" gets the
        // envelope icon, and every other folder gets the plain folder icon.
        if (this.folders.get(position).getKlasorTamAdi().contains("INBOX") || this.folders.get(position).getKlasorTamAdi().contains("Gelen")){
            Picasso.get().load(R.drawable.envelope).into(image);
        }else{
            Picasso.get().load(R.drawable.mailfolder).into(image);
        }


        final RelativeLayout relativeLayout = (RelativeLayout)rowView1.findViewById(R.id.relative);

        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relativeLayout.setBackgroundColor(ContextCompat.getColor(activity, R.color.list_item_selected_state));
                Toast.makeText(activity, ""+folder.getKlasorTamAdi(), Toast.LENGTH_SHORT).show();
                // Overwrites the choice, so only the most recent tap is kept.
                tasinacakKlasorTamAdi = folder.getKlasorTamAdi().toString();
            }
        });

        return rowView1;
    }



}
