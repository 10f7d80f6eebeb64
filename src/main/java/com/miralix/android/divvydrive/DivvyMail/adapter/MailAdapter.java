/*
 * Shows a list of mail summaries with a sender initial, sender, subject, preview text, date, star
 * and attachment state, and supports text filtering. Two list fields are kept: allItems is the
 * source the filter searches, and items is what is currently shown, which the filter or
 * refreshAdapter replaces. Row taps and long presses go to OnItemClickListener with the adapter
 * position, and star taps go to CustomItemDetailClickListener with a flag telling which icon was
 * hit. selectedItems, supplied by the caller, decides which rows get the highlight background and
 * whether the letter circles turn gray.
 */
package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import text.StringMatcher;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailOzetBilgileriDetay;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import v7.ViewInflater;

public class MailAdapter extends RecyclerView.Adapter<MailAdapter.MailItemViewHolder> implements Filterable {
    public Context context;
    public List<clsMailOzetBilgileriDetay> items, allItems;
    public OnItemClickListener clickListener;
    public List<clsMailOzetBilgileriDetay> selectedItems;
    public MailFilter filter;
    public boolean isMultiSelect = false;
    public CustomItemDetailClickListener detailClickListener;

    /**
     * Points both items and allItems at the same new list, so any earlier filter result is dropped
     * and later filtering searches this list; it returns the filter field, which stays null until
     * getFilter has run once.
     */
    public Filter dataChanged(List<clsMailOzetBilgileriDetay> newList) {
        this.items = newList;
        allItems = this.items;
        notifyDataSetChanged();
        return filter;
    }

    public MailAdapter(Context context, List<clsMailOzetBilgileriDetay> items, OnItemClickListener clickListener, List<clsMailOzetBilgileriDetay> selectedItems, CustomItemDetailClickListener detailListener) {
        this.context = context;
        this.items = items;
        this.allItems = items;
        this.clickListener = clickListener;
        this.selectedItems = selectedItems;
        this.detailClickListener = detailListener;
    }

    @Override
    public Filter getFilter() {
        // The filter is created lazily and then reused, so every caller shares the same MailFilter
        // instance.
        if (filter == null) {
            filter = new MailFilter();
        }
        return filter;
    }

    public class MailFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            // A null or empty constraint returns allItems as is, which restores the full list.
            if (constraint != null && constraint.length() > 0) {
                List<clsMailOzetBilgileriDetay> filterList = new ArrayList<>();
                for (clsMailOzetBilgileriDetay m : allItems) {
                    // A mail matches when any one of sender address, preview text or subject
                    // matches; each field is null-checked first and lower-cased with Locale.ROOT
                    // before being passed to StringMatcher.matches.
                    if ((m.getGonderenMail() != null && StringMatcher.matches(constraint, Locale.ROOT, m.getGonderenMail().toLowerCase(Locale.ROOT))) ||
                            (m.getOnizlemeMetni() != null && StringMatcher.matches(constraint, Locale.ROOT, m.getOnizlemeMetni().toLowerCase(Locale.ROOT))) ||
                            (m.getKonu() != null && StringMatcher.matches(constraint, Locale.ROOT, m.getKonu().toLowerCase(Locale.ROOT)))) {
                        filterList.add(m);
                    }
                }
                filterResults.count = filterList.size();
                filterResults.values = filterList;
            } else {
                filterResults.count = allItems.size();
                filterResults.values = allItems;
            }
            return filterResults;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            items = (ArrayList<clsMailOzetBilgileriDetay>) results.values;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return (items != null) ? items.size() : 0;
    }

    /**
     * Replaces only items and selectedItems; allItems is left as it was, so a later filter still
     * searches the list set by the constructor or dataChanged.
     */
    public void refreshAdapter(List<clsMailOzetBilgileriDetay> items, List<clsMailOzetBilgileriDetay> selectedItems) {
        this.items = items;
        this.selectedItems = selectedItems;
        notifyDataSetChanged();
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final MailItemViewHolder viewHolder, int i) {
        final clsMailOzetBilgileriDetay currentItem = items.get(i);
        // A fresh random number 0–7 is drawn on every bind, so a row's circle color can change
        // each time it is rebound.
        Random rnd = new Random();
        int sayi = rnd.nextInt(8);
        // Values 1 to 7 each pick a color, while 0 sets nothing and the recycled holder keeps
        // whatever tint it had.
        if (sayi == 1) {
            viewHolder.letterView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.mail_user1)));
        } else if (sayi == 2) {
            viewHolder.letterView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.mail_user2)));
        } else if (sayi == 3) {
            viewHolder.letterView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.mail_user3)));
        } else if (sayi == 4) {
            viewHolder.letterView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.mail_user4)));
        } else if (sayi == 5) {
            viewHolder.letterView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.mail_user5)));
        } else if (sayi == 6) {
            viewHolder.letterView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.mail_user6)));
        } else if (sayi == 7) {
            viewHolder.letterView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.bg_circle_color)));
        }

        if (!currentItem.getGonderenAdi().equals(""))  // Gönderen adı varsa baş harfi göster
        {
            String harf;
            // Spaces are stripped before the first character is taken; for example " ali veli"
            // becomes "aliveli" and shows "A", and a name of only spaces falls back to "M".
            harf = currentItem.getGonderenAdi().replace(" ", "");
            harf = harf.isEmpty() ? "M" : String.valueOf(harf.charAt(0)).toUpperCase();
            viewHolder.letterView.setText(harf);
        } else
            viewHolder.letterView.setText("M");
        if (currentItem.getGonderenAdi().equals(""))  // Gönderen adı yoksa yok yaz
        {
            viewHolder.fromView.setText("Yok");
        } else { //Varsa gönderen adını göster
            // A 25-character name shows its first 20 characters followed by "...", while a name of
            // exactly 20 characters is shown whole.
            if (currentItem.getGonderenAdi().length() > 20)
                viewHolder.fromView.setText(currentItem.getGonderenAdi().substring(0, 20) + "...");
            else
                viewHolder.fromView.setText(currentItem.getGonderenAdi());
        }

        // The literal text "null" is treated like a missing subject, and subjects longer than 30
        // characters are cut to 30 plus "...".
        if (currentItem.getKonu() != null && !currentItem.getKonu().equals("null")) {
            if (currentItem.getKonu().length() > 30)
                viewHolder.subjectView.setText(currentItem.getKonu().substring(0, 30) + "...");
            else
                viewHolder.subjectView.setText(currentItem.getKonu());
        } else {
            viewHolder.subjectView.setText("Konu yok");
        }
        // Seen mails get the hint color, a MULTIPLY filter on the attachment icon and the
        // proxima_nova font.
        if (currentItem.getGoruldu())  // Maili görüldü
        {
            viewHolder.fromView.setTextColor(ContextCompat.getColor(context, R.color.hintColor));
            viewHolder.subjectView.setTextColor(ContextCompat.getColor(context, R.color.hintColor));
            viewHolder.messageView.setTextColor(ContextCompat.getColor(context, R.color.hintColor));
            viewHolder.timestampView.setTextColor(ContextCompat.getColor(context, R.color.hintColor));
            viewHolder.attachmentIcon.setColorFilter(ContextCompat.getColor(context, R.color.hintColor), PorterDuff.Mode.MULTIPLY);
            Typeface face = ResourcesCompat.getFont(context, R.font.proxima_nova);
            viewHolder.fromView.setTypeface(face);
            viewHolder.subjectView.setTypeface(face);
        } else {
            // Unseen mails get back the colors, typefaces and icon filter captured in the holder
            // constructor; without this a recycled row that showed a seen mail would keep the seen
            // styling.
            viewHolder.fromView.setTextColor(viewHolder.normalFromColor);
            viewHolder.subjectView.setTextColor(viewHolder.normalSubjectColor);
            viewHolder.messageView.setTextColor(viewHolder.normalMessageColor);
            viewHolder.timestampView.setTextColor(viewHolder.normalTimestampColor);
            viewHolder.attachmentIcon.setColorFilter(viewHolder.normalAttachmentFilter);
            viewHolder.fromView.setTypeface(viewHolder.normalFromFace);
            viewHolder.subjectView.setTypeface(viewHolder.normalSubjectFace);
        }

        // The preview follows the same 30-character cut as the subject.
        if (currentItem.getOnizlemeMetni().length() > 30)
            viewHolder.messageView.setText(currentItem.getOnizlemeMetni().substring(0, 30) + "...");
        else
            viewHolder.messageView.setText(currentItem.getOnizlemeMetni());
        // An empty result from createDateFormat is taken as a failed conversion, and the raw value
        // is shown instead.
        String yeniFormat = CommonFeaturesController.createDateFormat(currentItem.getGonderimTarihi());
        if (yeniFormat.equals(""))  // Tarih çevrilememiş. Default gelen formatı göster
            yeniFormat = currentItem.getGonderimTarihi();
        // Only the first 10 characters are kept; for example a 16-character string is cut to its
        // first 10.
        if (yeniFormat.length() > 10)
            yeniFormat = yeniFormat.substring(0, 10);  // Sadece ilk 10 karakteri (tarih bölümünü) göster
        viewHolder.timestampView.setText(yeniFormat);

        // contains relies on equals of clsMailOzetBilgileriDetay, so with no equals override a row
        // is highlighted only when the same object is in selectedItems.
        if (selectedItems != null && selectedItems.contains(currentItem)) {
            //if item is selected then, set background color of the item layout.
            viewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.colorAccent));
        } else {
            //else remove selected item color.
            viewHolder.itemLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.list_item_normal_state));
        }
        // Exactly one of the two star icons is visible, chosen by getBayrakli.
        if (currentItem.getBayrakli() == true) {  // Maili yıldızlanmış
            viewHolder.starActiveIcon.setVisibility(View.VISIBLE);
            viewHolder.starIcon.setVisibility(View.GONE);
        } else {  // Maili yıldızlanmamış
            viewHolder.starActiveIcon.setVisibility(View.GONE);
            viewHolder.starIcon.setVisibility(View.VISIBLE);
        }
        // The listener is told which icon was tapped through the third argument: false from the
        // active star and true from the plain star, together with the position captured at bind
        // time.
        viewHolder.starActiveIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.starActiveIcon.setVisibility(View.VISIBLE);
                viewHolder.starIcon.setVisibility(View.GONE);
                detailClickListener.onItemDetailClick(v, i, false);
            }
        });
        viewHolder.starIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.starActiveIcon.setVisibility(View.VISIBLE);
                viewHolder.starIcon.setVisibility(View.GONE);
                detailClickListener.onItemDetailClick(v, i, true);
            }
        });
        if (currentItem.getDosyaEkiVar()) {  // Mailde dosya eki var
            viewHolder.attachmentIcon.setVisibility(View.VISIBLE);
        } else {  // Mailde dosya eki yok
            viewHolder.attachmentIcon.setVisibility(View.GONE);
        }

        // While any item is selected, every row's circle is tinted gray, overriding the random
        // color chosen above.
        if (selectedItems != null && selectedItems.size() > 0) {
            viewHolder.letterView.setBackgroundTintList(ColorStateList.valueOf(context.getColor(R.color.colorDialogLightGrayText)));
        }
    }


    @Override
    public MailItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates the row without attaching it, since RecyclerView adds the view itself.
        View itemView = ViewInflater.inflate(viewGroup, R.layout.mail_row_item, viewGroup, false);

        return new MailItemViewHolder(itemView);
    }


    // View holder class whose objects represent each list item
    public class MailItemViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        public TextView letterView;
        public TextView subjectView, fromView, messageView, timestampView;
        public ImageView starIcon, starActiveIcon;
        public ImageView attachmentIcon;
        public RelativeLayout itemLayout;
        /**
         * These defaults are read from the inflated layout before any bind changes them, so they
         * are what unseen rows get back.
         */
        private final ColorStateList normalFromColor, normalSubjectColor, normalMessageColor, normalTimestampColor;
        private final Typeface normalFromFace, normalSubjectFace;
        private final ColorFilter normalAttachmentFilter;

        public MailItemViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.rl_list_item);
            letterView = itemView.findViewById(R.id.gmail_item_letter);
            subjectView = itemView.findViewById(R.id.tv_subject);
            fromView = itemView.findViewById(R.id.tv_from);
            messageView = itemView.findViewById(R.id.tv_message);
            timestampView = itemView.findViewById(R.id.tv_timestamp);
            starIcon = itemView.findViewById(R.id.icon_Star);
            starActiveIcon = itemView.findViewById(R.id.yildizAktif);
            attachmentIcon = itemView.findViewById(R.id.dosyaEki);
            normalFromColor = fromView.getTextColors();
            normalSubjectColor = subjectView.getTextColors();
            normalMessageColor = messageView.getTextColors();
            normalTimestampColor = timestampView.getTextColors();
            normalFromFace = fromView.getTypeface();
            normalSubjectFace = subjectView.getTypeface();
            normalAttachmentFilter = attachmentIcon.getColorFilter();
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        /**
         * Reports the current adapter position, then turns sender, subject and preview to the hint
         * color at once without waiting for a rebind; the timestamp and typefaces keep their
         * current look until the next bind.
         */
        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            clickListener.onItemClick(position);
            // Item için görüldü rengine dönüştür.
            fromView.setTextColor(ContextCompat.getColor(context, R.color.hintColor));
            subjectView.setTextColor(ContextCompat.getColor(context, R.color.hintColor));
            messageView.setTextColor(ContextCompat.getColor(context, R.color.hintColor));
        }

        /**
         * Returning true consumes the long press, so no ordinary click is fired after it.
         */
        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();
            clickListener.onItemLongClick(position);
            return true;
        }
    }


    // Callbacks for item clicks.
    public interface OnItemClickListener {
        void onItemClick(int pos); //Single tap

        void onItemLongClick(int pos); //Long press
    }

    // Callback for star icon clicks.
    public interface CustomItemDetailClickListener {
        void onItemDetailClick(View v, int pos, Boolean isStar);
    }
}
