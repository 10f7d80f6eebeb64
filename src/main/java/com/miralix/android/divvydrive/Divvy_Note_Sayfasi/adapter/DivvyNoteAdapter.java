/*
 * Binds note objects to RecyclerView rows and filters them by a search text. allNotes is the list
 * NoteFilter searches, and displayedNotes is the list that getItemCount and onBindViewHolder read.
 * The constructor and dataChanged point both fields at one list, while refreshAdapter and each
 * filter run replace only displayedNotes. Each row shows the title, the content with HTML tags
 * removed, and a background chosen by membership in selectedNotes. Row clicks, long clicks and
 * detail-button taps go by position to the CustomItemClickListener.
 */
package com.miralix.android.divvydrive.Divvy_Note_Sayfasi.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Divvy_Note_Sayfasi.model.Notlar;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import text.StringMatcher;
import v7.ViewInflater;

public class DivvyNoteAdapter extends RecyclerView.Adapter<DivvyNoteAdapter.NoteViewHolder> implements Filterable {
    public Activity activity;//Fragmentimizin olduğu activity
    public CustomItemClickListener listener;//Öğeler için tıklama olaylarını tutan sınıf objesi
    /**
     * Static, so one value is shared by every adapter instance; setCanStart on any instance
     * changes it for all of them.
     */
    public static boolean clickable = true;//setCanStart ile ayarlanan tıklanabilirlik durumunu tutan değişken
    public boolean isMultiSelect = false;//Çoklu seçim aktif mi değil mi takibini yapan boolean değişken
    public List<Notlar> displayedNotes = new ArrayList<>();//Adapter ile RecyclerView'a gönderdiğimiz liste
    public List<Notlar> allNotes = new ArrayList<>();//Adapter ile gelen tüm notları tutan liste
    /**
     * Must be non-null before binding, since onBindViewHolder calls contains on it.
     */
    public List<Notlar> selectedNotes;//Adapter ile gelen ve seçilmiş notları tutan liste
    public NoteFilter noteFilter;//Listeyi filtrelemek için kullandığımız class

    //Veri adapterin verilerini yenilemek için kullanılan fonksiyon
    public Filter dataChanged(List<Notlar> notlar) {
        this.displayedNotes = notlar;
        this.allNotes = notlar;
        notifyDataSetChanged();

        // Returns the noteFilter field as it stands, which stays null until getFilter has run
        // once; no filtering starts here.
        return noteFilter;
    }
    public void setCanStart(boolean i)
    {
        clickable = i;
    }
    public class NoteViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        public TextView titleView, contentView;
        public ImageButton detailButton;
        public RelativeLayout lineLayout;//ViewHolderın arka planı

        public NoteViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.baslik);
            contentView = (TextView) itemView.findViewById(R.id.icerik);
            TextView dateView = (TextView) itemView.findViewById(R.id.tarih);
            detailButton = (ImageButton) itemView.findViewById(R.id.detay);
            lineLayout = (RelativeLayout) itemView.findViewById(R.id.fileLine);

            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();//Tıklanılan itemin pozisyonunu alıyoruz
            // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is being
            // removed or before a pending layout, and that value reaches the listener unchecked.
            listener.onItemClick(view, position);//Adapterin listener sınıfına, item'ın pozisyonunu ve itemi gönderiyoruz
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();//Uzun basılan item'ın pozisyonunu alıyoruz
            listener.onItemLongClick(position);//Adapterin listener sınıfına, item'ın pozisyonunu gönderiyoruz
            // Returning true consumes the long press, so onClick does not also fire for the same
            // gesture.
            return true;
        }
    }

    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);//Adapterimizin basılı durumlarını işleyecek fonskiyon imzaları

        public void onItemLongClick(int position);
        void detailClick(ImageButton detailB, int position);
    }
    /**
     * Stores the given lists themselves, not copies, so displayedNotes and allNotes start as the
     * same list object.
     */
    public DivvyNoteAdapter(Activity a, List<Notlar> notlarList, List<Notlar> selectedList, CustomItemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) a.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        this.activity = a;
        this.displayedNotes = notlarList;
        this.allNotes = notlarList;
        this.selectedNotes = selectedList;
        this.activity = activity;
        this.listener = listener;
    }
    /**
     * allNotes is left as the constructor or the last dataChanged set it, so the next filter run
     * searches that list, not the one passed here.
     */
    public void refreshAdapter(List<Notlar> notlar, List<Notlar> selected)
    {
        this.displayedNotes = notlar;
        this.selectedNotes = selected;
        notifyDataSetChanged();
    }


    public Filter getFilter() {
        if (noteFilter == null)
            noteFilter = new NoteFilter();
        return noteFilter;
    }

    //Filtreleme sınıfı
    public class NoteFilter extends Filter {

        @Override
        public Filter.FilterResults performFiltering(CharSequence constraint) {
            Filter.FilterResults filterResults = new Filter.FilterResults();
            // A null or empty text skips matching and returns allNotes itself, so every note shows
            // again.
            if (constraint != null && constraint.length() > 0) {
                ArrayList<Notlar> filterList = new ArrayList<Notlar>();
                for (Notlar not : allNotes) {
                    // Title and content are lowercased with Locale.ROOT before matching. Content
                    // is tried only if the title fails, and a null field is skipped, so a note
                    // without a title can still match by its content. For example, a title "Alpha
                    // Notes" is checked as "alpha notes".
                    if ((not.getBaslik() != null && StringMatcher.matches(constraint, Locale.ROOT, not.getBaslik().toLowerCase(Locale.ROOT)))
                            || (not.getNotIcerik() != null && StringMatcher.matches(constraint, Locale.ROOT, not.getNotIcerik().toLowerCase(Locale.ROOT)))) {
                            filterList.add(not);
                        }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                filterResults.count = allNotes.size();
                filterResults.values = allNotes;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
            // Filter calls this on the UI thread. displayedNotes becomes either the new match list
            // or allNotes itself, and all rows are redrawn.
            displayedNotes = (ArrayList<Notlar>) filterResults.values;
            notifyDataSetChanged();
        }
    }

    //Adapterimizin kaç item'ı olduğunu arayüze bildiren fonksiyon
    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of an exception.
        return this.displayedNotes != null ? this.displayedNotes.size() : 0;
    }

    //Oluşturulacak olan ViewHolder'ın xml dosyasını bağlayan fonksiyon
    @Override
    public DivvyNoteAdapter.NoteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(
                parent, R.layout.divvynote_list_row, parent, false);
        return new DivvyNoteAdapter.NoteViewHolder(view);
    }
    //Elemanların sırayla tek tek viewHolder'lara verilmesini sağlayan fonksiyon
    @Override
    public void onBindViewHolder(final DivvyNoteAdapter.NoteViewHolder holder, final int position) {
        Notlar note = displayedNotes.get(position);
        holder.titleView.setText(note.getBaslik());

        // The two-argument fromHtml exists only from API 24 (N). Both branches show the same
        // tag-stripped text and treat null content as empty.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Tags are stripped by the regex before parsing, so only entities are decoded. For
            // example, "<b>a &amp; b</b>" shows as "a & b".
            holder.contentView.setText(Html.fromHtml((note.getNotIcerik() != null ? note.getNotIcerik() : "").replaceAll("<[^>]*>", ""), Html.FROM_HTML_MODE_LEGACY));
        } else {
            holder.contentView.setText(Html.fromHtml((note.getNotIcerik() != null ? note.getNotIcerik() : "").replaceAll("<[^>]*>", "")));
        }
        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.detailClick(holder.detailButton, position);
            }
        });
        // Notlar keeps Object's equals, so only the very objects held in selectedNotes get the
        // softblue background; every other note gets the white one.
        if (selectedNotes.contains(note))
        {
            holder.lineLayout.setBackground(ContextCompat.getDrawable(activity,R.drawable.background_softblue_rounded_gray));
        }else {
            holder.lineLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
            }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
