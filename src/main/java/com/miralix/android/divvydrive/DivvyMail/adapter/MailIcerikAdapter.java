/*
 * Lists a message's attachments, showing each file name, a formatted size and a type icon picked
 * from the name. A null list counts as empty. A tap anywhere on a row's line passes that row's
 * position to the caller's itemClickListener.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsDosyaEki;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import v7.ViewInflater;

public class MailIcerikAdapter extends RecyclerView.Adapter<MailIcerikAdapter.ViewHolder>{

    public List<clsDosyaEki> attachments;
    public itemClickListener clickListener;

    public MailIcerikAdapter(Activity activity, List<clsDosyaEki> attachments, itemClickListener clickListener) {
        this.attachments = attachments;
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        // A null attachment list gives zero rows instead of failing, so onBindViewHolder is never
        // reached in that case.
        if (attachments != null) {
            return attachments.size();
        } else {
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final clsDosyaEki dosyaData = attachments.get(position);


        holder.dosyaAdi.setText(dosyaData.getName());
        // The raw size from the attachment is turned into display text by the upload helper.
        holder.dosyaBoyutu.setText(UploadHelper.getInstance().getStringSizeLengthFile(dosyaData.getSize()));
        // The name is searched anywhere for each marker, not only at its end, and the first match
        // in this order wins. For example, "photo.png" gets the image icon, and names that match
        // nothing get the generic file icon.
        if (dosyaData.getName().contains("jpg") || dosyaData.getName().contains("jpeg") || dosyaData.getName().contains("png") || dosyaData.getName().contains("bmp")) {
            Picasso.get().load(R.drawable.image).into(holder.image);
        } else if (dosyaData.getName().contains("docx")) {
            Picasso.get().load(R.drawable.docx_dijitalkasa).into(holder.image);
        } else if (dosyaData.getName().contains("doc")) {
            Picasso.get().load(R.drawable.doc_dijitalkasa).into(holder.image);
        } else if (dosyaData.getName().contains("txt")) {
            Picasso.get().load(R.drawable.txt).into(holder.image);
        } else if (dosyaData.getName().contains("xls") || dosyaData.getName().contains("xlsx")) {
            Picasso.get().load(R.drawable.xls_dijitalkasa).into(holder.image);
        } else if (dosyaData.getName().contains("ppt")) {
            Picasso.get().load(R.drawable.ppt_dijitalkasa).into(holder.image);
        } else if (dosyaData.getName().contains("rar") || dosyaData.getName().contains("zip")) {
            Picasso.get().load(R.drawable.rar_dijitalkasa).into(holder.image);
        } else if (dosyaData.getName().contains("pdf")) {
            Picasso.get().load(R.drawable.pdf_dijitalkasa).into(holder.image);
        } else if (dosyaData.getName().contains("vcf")) {
            Picasso.get().load(R.drawable.vcf_dijitalkasa).into(holder.image);
        } else {
            Picasso.get().load(R.drawable.file_dijitalkasa).into(holder.image);
        }
        // The bound position is captured when the row is bound and is what itemClick receives.
        holder.fileLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.itemClick(position);
            }
        });



    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.mail_dosya_eki_item_layout, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public TextView dosyaAdi;
        public TextView dosyaBoyutu;
        public ImageView image;
        public RelativeLayout fileLine;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            dosyaBoyutu = (TextView) itemView.findViewById(R.id.boyut);
            image = (ImageView) itemView.findViewById(R.id.image);
            fileLine = (RelativeLayout) itemView.findViewById(R.id.fileLine);
            dosyaAdi = (TextView) itemView.findViewById(R.id.dosyaadi);
        }
    }

    /**
     * Implemented by the screen hosting the list, to act on the attachment at the tapped position.
     */
    public interface itemClickListener{
        void itemClick(int position);
    }

}
