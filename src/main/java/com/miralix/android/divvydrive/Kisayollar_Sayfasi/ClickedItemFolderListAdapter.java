/*
 * Fills a ListView with File_Folder entries, turning each into either a separator row that does
 * not respond to taps or a row with a name and an icon. getView picks the row kind from
 * getDosyaTuru: the value "seperator" gives a header, any other non-null value gets an icon from
 * the name's extension via setFileImage, and null gets the "folder" drawable. The adapter keeps a
 * reference to the caller's list, and row ids are list positions.
 */
package com.miralix.android.divvydrive.Kisayollar_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.Locale;

public class ClickedItemFolderListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    public ArrayList<File_Folder> folders;
    public Activity activity;

    public ClickedItemFolderListAdapter(Activity activity, ArrayList<File_Folder> folders) {
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.folders = folders;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The standard row is inflated first; for separators it is replaced below by a different
        // layout.
        View view = inflater.inflate(R.layout.user_deck_list_line, null);

        File_Folder currentFolder = folders.get(position);

        // Calling equals on the literal means a null type falls through to the else branch instead
        // of throwing.
        if ("seperator".equals(currentFolder.getDosyaTuru())) {
            View seperator = inflater.inflate(R.layout.seperator_layout, null);

            TextView seperatorName = seperator.findViewById(R.id.s_tv);
            seperatorName.setText(currentFolder.getAdi());

            // Disabling the header and clearing its click listener keeps it from acting like a
            // selectable item.
            seperator.setEnabled(false);
            seperator.setOnClickListener(null);
            view = seperator;


        } else {
            TextView folderNameTv = view.findViewById(R.id.user_deck_line_tv);
            folderNameTv.setText(currentFolder.getAdi().toString());
            // Setting the label as selected is what lets a marquee-ellipsized label scroll.
            folderNameTv.setSelected(true);

            ImageView folderDetailBtn = (ImageView) view.findViewById(R.id.shortcut_detail_action);
            // The detail action from the shared row layout is hidden, so these rows offer only
            // their main tap.
            folderDetailBtn.setVisibility(View.GONE);
            ImageView uDeckLineFolderIcon = view.findViewById(R.id.user_deck_line_iv);
            if (currentFolder.getDosyaTuru() != null) {
                setFileImage(uDeckLineFolderIcon, currentFolder.getAdi());
            } else {
                uDeckLineFolderIcon.setImageResource(activity.getResources().getIdentifier("folder", "drawable", activity.getPackageName()));
            }

        }

        return view;
    }

    /**
     * Looks up a drawable named after the extension: "Report.PDF" has its last dot at index 6, so
     * substring(7) is "PDF", which is lowercased to "pdf". With no dot, lastIndexOf gives -1, and
     * the whole name, lowercased, becomes the key.
     */
    public void setFileImage(ImageView fileTypeImageView, String FileName) {
        String ext = FileName.substring(FileName.lastIndexOf(".") + 1);
        ext = ext.toLowerCase(Locale.ROOT);
        int resId = this.activity.getResources().getIdentifier(ext, "drawable", this.activity.getPackageName());

        // getIdentifier returns 0 when no drawable has that name, so unmatched extensions show
        // "unknown".
        if (resId == 0) {
            resId = this.activity.getResources().getIdentifier("unknown", "drawable", this.activity.getPackageName());
        }

        fileTypeImageView.setImageResource(resId);
    }

}
