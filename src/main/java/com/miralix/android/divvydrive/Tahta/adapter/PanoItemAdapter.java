/*
 * Shows the cards of one list as RecyclerView rows, on top of VerticalAdapter, which supplies
 * mContext, dragItem and a bind hook that passes the owning list and the card. Each bind fills in
 * the title, an optional due-date badge built from CommonFeaturesController.printDifference, and a
 * row of coloured tag chips. It also shows or hides the detail and users controls from readOnly,
 * the Duzenleyebilir permission and the card's assigned users. Taps go to the
 * PanoFragment.KartListener, and a long press starts a drag unless the board is read-only.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.Pano.PanoFragment;
import com.miralix.android.divvydrive.Tahta.Ui.adapter.VerticalAdapter;
import com.miralix.android.divvydrive.Tahta.Ui.helper.DragHelper;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartBilgileri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsListeler;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaYetki;

import java.util.HashMap;

public class PanoItemAdapter extends VerticalAdapter<PanoItemAdapter.ItemViewHolder> {

    public PanoFragment.KartListener kartListener;
    /**
     * When true, a long press starts no drag and the detail button and users icon are hidden on
     * every bind.
     */
    public boolean readOnly;
    /**
     * Read with the Duzenleyebilir key on every bind, so the map needs an entry for that key.
     */
    public HashMap<TahtaYetki, Boolean> permissions;

    public PanoItemAdapter(Context context, DragHelper helper, PanoFragment.KartListener kartListener, boolean readOnly, HashMap<TahtaYetki, Boolean> permissions) {
        super(context, helper);
        this.kartListener = kartListener;
        this.readOnly = readOnly;
        this.permissions = permissions;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public FlexboxLayout tagsLayout;
        public MaterialCardView dueDateCard;
        public TextView dueDateText;
        public ImageButton detailButton;
        public ImageView usersIcon;
        public ImageView dueDateIcon;
        /**
         * These three defaults are captured once, when the holder is created, so a recycled row
         * that was given the highlight colours can be put back to its layout's own look.
         */
        private ColorStateList defaultDueDateBackground;
        private ColorStateList defaultDueDateTextColors;
        private ColorFilter defaultDueDateIconFilter;

        public ItemViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.item_title);
            tagsLayout = itemView.findViewById(R.id.tags);
            dueDateCard = itemView.findViewById(R.id.bitisTarihi);
            dueDateText = itemView.findViewById(R.id.bitisTarihiText);
            detailButton = itemView.findViewById(R.id.detail);
            usersIcon = itemView.findViewById(R.id.atananKullanicilar);
            dueDateIcon = itemView.findViewById(R.id.bitisTarihiIcon);
            defaultDueDateBackground = dueDateCard.getCardBackgroundColor();
            defaultDueDateTextColors = dueDateText.getTextColors();
            defaultDueDateIconFilter = dueDateIcon.getColorFilter();
        }
    }

    @Override
    public void onBindViewHolder(final Context context, final ItemViewHolder holder, @NonNull final clsListeler listeler, @NonNull final clsKartBilgileri kart, final int position) {
        // The listener always returns true, so a long press is consumed and never also fires the
        // row's click, even when readOnly blocks the drag.
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!readOnly) {
                    dragItem(holder);
                }
                return true;
            }
        });

        // The click handlers capture position, listeler and kart at bind time and are replaced on
        // every bind of a reused holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kartListener.kartOnClick(listeler, position, kart);
            }
        });

        holder.detailButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kartListener.kartOnDetailClick(listeler, holder.detailButton, position, kart);
            }
        });

        holder.usersIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                kartListener.kartOnUsersClick(holder.usersIcon, position, kart);
            }
        });

        if (kart != null) {
            //Tarih işlemleri
            String[] tarihHesapla = CommonFeaturesController.printDifference(kart.getBitisTarihi());
            if (tarihHesapla != null) {
                holder.dueDateCard.setVisibility(View.VISIBLE);
                holder.dueDateText.setText(tarihHesapla[1]);
                // A first element equal to "sonra" gets fixed highlight colours for the card, text
                // and icon; any other value restores the captured defaults.
                if (tarihHesapla[0].equals("sonra")) {
                    holder.dueDateCard.setCardBackgroundColor(Color.parseColor("#ffc64e"));
                    holder.dueDateText.setTextColor(Color.parseColor("#a26e01"));
                    holder.dueDateIcon.setColorFilter(Color.parseColor("#a26e01"));
                } else {
                    // Restoring is needed because holders are recycled, so a row last bound to a
                    // "sonra" card would otherwise keep its highlight.
                    holder.dueDateCard.setCardBackgroundColor(holder.defaultDueDateBackground);
                    holder.dueDateText.setTextColor(holder.defaultDueDateTextColors);
                    holder.dueDateIcon.setColorFilter(holder.defaultDueDateIconFilter);
                }
            } else {
                holder.dueDateCard.setVisibility(View.GONE);
            }
        } else {
            holder.dueDateCard.setVisibility(View.GONE);
        }

        holder.titleView.setText(kart.getAdi());

        // Clears chips left by an earlier bind of this recycled holder, so tags don't pile up.
        holder.tagsLayout.removeAllViews();
        for (int t = 0; t < kart.getKartaEklenenEtiketler().size(); t++) {
            // One chip layout is inflated per tag, with no parent; its size and margins come from
            // the params set below.
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View tagView = inflater.inflate(R.layout.tahta_tag_layout, null);
            MaterialCardView tag = tagView.findViewById(R.id.tahtaTag);
            TextView tagText = tag.findViewById(R.id.tahtaTagText);

            tagText.setText(kart.getKartaEklenenEtiketler().get(t).getAdi());
            // A tag colour that Color.parseColor rejects, for example a malformed string, falls
            // back to "#ffffff".
            try {
                tag.setCardBackgroundColor(Color.parseColor(kart.getKartaEklenenEtiketler().get(t).getRenk()));
            } catch (Exception e) {
                tag.setCardBackgroundColor(Color.parseColor("#ffffff"));
            }
            tag.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            // Margins in pixels are left 0, top 0, right 10, bottom 4, which spaces chips apart in
            // the flexbox.
            layoutParams.setMargins(0, 0, 10, 4);
            tagView.setLayoutParams(layoutParams);

            // The card is added at index t, so chips keep the order of getKartaEklenenEtiketler.
            holder.tagsLayout.addView(tag, t, layoutParams);
        }

        // The two checks are exact opposites, so every bind sets both controls one way or the
        // other; a reused holder never keeps a stale visibility.
        if(readOnly || !permissions.get(TahtaYetki.Duzenleyebilir)){
            holder.detailButton.setVisibility(View.GONE);
            holder.usersIcon.setVisibility(View.GONE);
        }

        if(!readOnly && permissions.get(TahtaYetki.Duzenleyebilir)){
            holder.detailButton.setVisibility(View.VISIBLE);
            holder.usersIcon.setVisibility(View.VISIBLE);
        }

        // Runs after the permission checks and wins over them. For example, an editable board with
        // a card that has no assigned users shows the detail button but hides the users icon.
        if(kart.getKartaAtananKullanicilar() == null || kart.getKartaAtananKullanicilar().size() == 0) {
                holder.usersIcon.setVisibility(View.GONE);
            }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against parent with attachToRoot false, because RecyclerView
        // attaches the view itself.
        LayoutInflater layoutInflater = LayoutInflater.from(mContext);

        View view = layoutInflater.inflate(R.layout.recyclerview_item_item, parent, false);

        return new ItemViewHolder(view);
    }
}
