/*
 * Shows mail folders as an indented tree, mapping well-known folder names to localized labels and
 * matching icons. onBindViewHolder sets the indent from the folder's tree level, then an icon from
 * its shared-folder type, then lets the name checks replace the label and, for some folders, the
 * icon. The click listener is attached once per holder in onCreateViewHolder and reports the
 * holder's position at tap time. KlasorAdiGetir repeats the same name-to-label mapping as a static
 * helper for use without a row.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.DivvyMail.cls.clsMailKlasorBilgileri;
import com.miralix.android.divvydrive.DivvyMail.helpers.CustomItemClickListener;
import com.miralix.android.divvydrive.R;
import com.squareup.picasso.Picasso;

import java.util.List;

import v7.ViewInflater;

public class MailKlasorleriAdapter extends RecyclerView.Adapter<MailKlasorleriAdapter.ViewHolder>{

    public List<clsMailKlasorBilgileri> folders;
    public CustomItemClickListener clickListener;
    public Context context;

    public MailKlasorleriAdapter(Context context,List<clsMailKlasorBilgileri> liste, CustomItemClickListener listener) {
        folders = liste;
        clickListener = listener;
        this.context = context;

    }


    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // A parent full name of the literal text "null" marks a top-level folder, which keeps the
        // layout's own padding. For other folders the left padding is 15 plus 40 per tree level,
        // so level 2 gives 95.
        if (!folders.get(position).getUstKlasorTamAdi().equals("null")){
            int padding = folders.get(position).getTreeLevel()*40;
            holder.t.setPadding(15+padding,0,15, 0);
        }
        // Children of the archive folder get a green icon tint and a fixed left padding of 55,
        // replacing the level-based value set just above.
        if (folders.get(position).getUstKlasorAdi().equals("_MailArsivKlasor")){
            holder.s.setColorFilter(Color.parseColor("#28a745"));
            holder.t.setPadding(55,0, 15, 0);
        }
        // Type 4 gets the envelope icon and type 2 the document icon. This is only a default that
        // the deleted, sent and junk name checks below load over.
        if (folders.get(position).getMailOrtakKlasorTipi() == 4){
            Picasso.get().load(R.drawable.envelope).into(holder.s);
        }else if (folders.get(position).getMailOrtakKlasorTipi() == 2){
            Picasso.get().load(R.drawable.document).into(holder.s);
        }else {
            Picasso.get().load(R.drawable.mail_folder).into(holder.s);
        }

        String klasorAdi = folders.get(position).getKlasorAdi();
        // "ınbox" with a dotless i is what toLowerCase gives for "INBOX" under a Turkish default
        // locale, so both forms are checked.
        if (klasorAdi.toLowerCase().contains("inbox") || klasorAdi.toLowerCase().contains("ınbox")){
            holder.klasorAdi.setText(context.getString(R.string.gelen_kutusu));
        }else if(klasorAdi.toLowerCase().contains("deleted")){
            holder.klasorAdi.setText(context.getString(R.string.silinenler));
            Picasso.get().load(R.drawable.cop_kutusu).into(holder.s);
        }
        else if(klasorAdi.toLowerCase().equals("sent")){
            holder.klasorAdi.setText(context.getString(R.string.gonderilenler));
            Picasso.get().load(R.drawable.send).into(holder.s);
        }else if(klasorAdi.toLowerCase().contains("junk")){
            holder.klasorAdi.setText(context.getString(R.string.spam));
            Picasso.get().load(R.drawable.info_icon2).into(holder.s);
        }
        else if(klasorAdi.toLowerCase().contains("draft")){
            holder.klasorAdi.setText(context.getString(R.string.taslaklar));
        }
        else{
            holder.klasorAdi.setText(folders.get(position).getKlasorAdi());
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.mail_klasor_item, parent, false);
        ViewHolder vh = new ViewHolder(v);
        // Set once per holder rather than per bind. The position is read when the tap happens, so
        // a recycled holder reports its current row.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             clickListener.onItemClick(v,vh.getPosition());
            }
        });

        return vh;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout t;
        public ImageView s;
        public TextView klasorAdi;

        public ViewHolder(View v) {
            super(v);
            t = (RelativeLayout) v.findViewById(R.id.relative);
            klasorAdi = (TextView) v.findViewById(R.id.klasorAdi);
            s = (ImageView) v.findViewById(R.id.image);


        }
    }

   /**
    * Returns an empty string for a null context or a null or empty name. Otherwise it applies the
    * same checks, in the same order, as onBindViewHolder and returns the localized label, or the
    * name unchanged if nothing matches.
    */
   public static String KlasorAdiGetir(Context context,String klasorAdi){
       if (context == null || klasorAdi == null || klasorAdi.equals("")){
           return "";
       }
       if (klasorAdi.toLowerCase().contains("inbox") || klasorAdi.toLowerCase().contains("ınbox")){
           return context.getString(R.string.gelen_kutusu);
       }else if(klasorAdi.toLowerCase().contains("deleted")){
           return context.getString(R.string.silinenler);
       }
       else if(klasorAdi.toLowerCase().equals("sent")){
           return context.getString(R.string.gonderilenler);
       }else if(klasorAdi.toLowerCase().contains("junk")){
           return context.getString(R.string.spam);
       }
       else if(klasorAdi.toLowerCase().contains("draft")){
           return context.getString(R.string.taslaklar);
       }
       return klasorAdi;
   }


}
