/*
 * Supplies rows for an adapter-based list of deleted files. Each row uses the small trash layout
 * and shows the file's date, name and size, plus an icon chosen by file extension. The list is
 * held by reference; its size gives the count, and a null list counts as zero.
 */
package com.miralix.android.divvydrive.SilinenDosyalar_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.Locale;

public class SilinenDosyalarListesiAdapter extends BaseAdapter {
    public Activity activity;
    public ArrayList<File> files;
    public LayoutInflater inflater;

    public SilinenDosyalarListesiAdapter(Activity act, ArrayList<File> files) {
        this.inflater = (LayoutInflater) act.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = act;
        this.files = files;
    }

    public int getCount() {
        if (this.files != null) {
            return this.files.size();
        } else {
            return 0;
        }
    }

    public Object getItem(int position) {
        return this.files.get(position);
    }

    /**
     * The position doubles as the id, so an id follows the row's place in the list rather than the
     * file.
     */
    public long getItemId(int position) {
        return (long) position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View myView = this.inflater.inflate(R.layout.satir_for_silinendosyalar_small, null);

        TextView dateView = (TextView) myView.findViewById(R.id.s_date_tv);
        ImageView imageView = (ImageView) myView.findViewById(R.id.s_image_iv);
        TextView remainingTimeView = (TextView) myView.findViewById(R.id.kalan_sure);
        TextView sizeView = (TextView) myView.findViewById(R.id.s_size_tv);

        File file = this.files.get(position);
        dateView.setText(file.getTarih());
        setFileImage(imageView, file.getAdi());
        remainingTimeView.setText(file.getAdi());
        sizeView.setText(file.getBoyut());

        return myView;
    }

    // Picks a drawable named after the file extension, falling back to "unknown"
    public void setFileImage(ImageView img_view, String FileName) {
        // Takes the text after the last dot and lowercases it, so "Report.PDF" gives "pdf". With
        // no dot, lastIndexOf returns -1, so the whole name is used.
        String img_name = FileName.substring(FileName.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        int resId = this.activity.getResources().getIdentifier(img_name, "drawable", this.activity.getPackageName());

        // getIdentifier returns 0 when no drawable has that name.
        if (resId == 0) {
            resId = this.activity.getResources().getIdentifier("unknown", "drawable", this.activity.getPackageName());
        }

        img_view.setImageResource(resId);
    }
}
