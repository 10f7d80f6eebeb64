/*
 * Shows the folders the user has shared; each row has the shared-folder icon, the folder name and
 * a detail button. The button opens a bottom sheet built from the notes layout. Its edit entry is
 * relabeled as share information and calls infoClick, remove calls removeClick, and cancel only
 * closes the sheet. The positions passed out are captured at bind time. SharedFoldersListener
 * applies them to the fragment's sharings list, so that list must match the order of folders.
 */
package com.miralix.android.divvydrive.Paylasim_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class PaylastigimKlasorlerAdapter extends RecyclerView.Adapter<PaylastigimKlasorlerAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon, detailButton;
        public TextView name;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.dosyaturu);
            RelativeLayout relative = itemView.findViewById(R.id.relative);
            name = itemView.findViewById(R.id.dosyaadi);
            detailButton = itemView.findViewById(R.id.detail);
        }
    }

    public ArrayList<clsBenimPaylastigimKlasorler> folders;
    public Activity activity;
    public LayoutInflater inflater;
    /**
     * Receives removeClick and infoClick from the bottom sheet.
     */
    public PaylastigimKlasorlerListener listener;

    public PaylastigimKlasorlerAdapter(Activity activity, ArrayList<clsBenimPaylastigimKlasorler> folders, PaylastigimKlasorlerListener listener) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.folders = folders;
        this.listener = listener;
    }

    public interface PaylastigimKlasorlerListener {
        void removeClick(int position);

        void infoClick(int position);
    }

    @Override
    public int getItemCount() {
        // A null folder list shows no rows.
        if (folders != null) return folders.size();
        return 0;
    }

    /**
     * The notes sheet is reused, so its rename label is overwritten with the share-information
     * string. Each option closes the sheet before any listener call.
     */
    public void initBottomSheetDialog(final int position) {
        View view = inflater.inflate(R.layout.bottom_sheet_notes, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(activity);
        dialog.setContentView(view);
        dialog.show();

        LinearLayout edit, cancel, remove;
        edit = dialog.findViewById(R.id.edit);
        TextView renameText = dialog.findViewById(R.id.renameText);
        renameText.setText(R.string.share_information);
        remove = dialog.findViewById(R.id.remove);
        cancel = dialog.findViewById(R.id.cancel);

        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.removeClick(position);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                listener.infoClick(position);
            }
        });
    }

    @NonNull
    @Override
    public PaylastigimKlasorlerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        // Uses the satir_for_paylasim row layout, whose dosyaturu, dosyaadi and detail IDs the
        // holder looks up.
        View view = inflater.inflate(R.layout.satir_for_paylasim, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {

        final clsBenimPaylastigimKlasorler klasorler = folders.get(i);

        // Every row gets the same folder icon with padding 10; no per-folder image is loaded.
        viewHolder.icon.setPadding(10, 10, 10, 10);
        viewHolder.icon.setImageResource(R.drawable.folder_shared);
        viewHolder.name.setText(klasorler.getKlasorAdi());

        // Replaced on each bind, so the sheet opens for the index the row currently shows.
        viewHolder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initBottomSheetDialog(i);
            }
        });
    }

    @Override
    public long getItemId(int i) {
        // The index serves as the item ID.
        return i;
    }
}
