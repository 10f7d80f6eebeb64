/*
 * Lists the choices of one board filter, chosen by filterType. The board's tags and shared users
 * appear as switch rows, and end-date options appear as checkbox rows. selectedValue holds the
 * current choice, and its type follows filterType: a tag list, a shared-user list or one end-date
 * option. The ...SeciliMi helpers cast it to decide each row's checked state. Switch changes reach
 * PanoFiltreListener at once, and only when readOnly is false. Checkbox changes go through
 * PanoFiltreCheckedListener, which posts a PanoFiltreCheckedRunnable to deliver them later.
 * dataChanged replaces all of this state and redraws, and the Filter passes the current list
 * through.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoDetaylari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoEtiketleri;
import com.miralix.android.divvydrive.Tahta.model.cls.clsPanoPaylasilanKullanicilar;
import com.miralix.android.divvydrive.Tahta.model.enums.PanoFiltreEnum;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaFiltreBitisTarihiEnum;
import com.suke.widget.SwitchButton;

import java.util.List;

import v7.ViewInflater;

public class PanoFiltreAdapter extends RecyclerView.Adapter<PanoFiltreAdapter.ViewHolder> implements Filterable {

    public clsPanoDetaylari panoDetails;
    public List<TahtaFiltreBitisTarihiEnum> dateFilters;
    public PanoFiltreEnum filterType;
    /**
     * Its type is not checked here; the helper for the active filterType casts it. It must be a
     * List for the tag and user filters, a single TahtaFiltreBitisTarihiEnum for the date filter,
     * or null for no selection.
     */
    public Object selectedValue;
    public boolean readOnly;
    public PanoFiltreFilter filter;
    public PanoFiltreListener listener;

    public interface PanoFiltreListener{
        void onClick(int position, Object item, PanoFiltreEnum filterType, boolean checked);
    }

    /**
     * The activity argument is not stored.
     */
    public PanoFiltreAdapter(Activity activity, PanoFiltreEnum filterType, clsPanoDetaylari panoDetails, List<TahtaFiltreBitisTarihiEnum> dateFilters,
                        Object selectedValue, boolean readOnly, PanoFiltreListener listener) {
        this.panoDetails = panoDetails;
        this.dateFilters = dateFilters;
        this.filterType = filterType;
        this.readOnly = readOnly;
        this.selectedValue = selectedValue;
        this.listener = listener;
    }

    /**
     * Swaps filter kind, data, selection and read-only flag together and redraws every row.
     * Returns the filter field, which is null until getFilter has run.
     */
    public Filter dataChanged(PanoFiltreEnum filterType, clsPanoDetaylari panoDetails, List<TahtaFiltreBitisTarihiEnum> dateFilters,
                          Object selectedValue, boolean readOnly){
        this.filterType = filterType;
        this.panoDetails = panoDetails;
        this.dateFilters = dateFilters;
        this.readOnly = readOnly;
        this.selectedValue = selectedValue;
        notifyDataSetChanged();
        return filter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent, R.layout.pano_filtre_row, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // Starts as a plain Object so that finalItem is never null, even when filterType matches
        // none of the branches below.
        Object item = new Object();

        // All widgets are hidden here first, and each branch makes only its own widgets visible.
        holder.switchButton.setOnCheckedChangeListener(null);
        // Without its effect the switch takes setChecked at once; with it, the animation's end
        // would report this bind's own change to the listener set below.
        holder.switchButton.setEnableEffect(false);
        holder.switchButton.setVisibility(View.GONE);
        holder.tagCard.setVisibility(View.GONE);
        holder.textView.setVisibility(View.GONE);
        holder.checkBox.setOnCheckedChangeListener(null);
        holder.checkBox.setVisibility(View.GONE);
        if(filterType == PanoFiltreEnum.EtiketeGore){
            item = panoDetails.getPanoEtiketleri().get(position);
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.tagCard.setVisibility(View.VISIBLE);
            holder.tagCard.setCardBackgroundColor(Color.parseColor(((clsPanoEtiketleri)item).getRenk()));
            holder.tagText.setText(((clsPanoEtiketleri)item).getAdi());
            // The switch is on when selectedValue holds a tag with an equal ID. For example, with
            // selected tags of IDs 4 and 9, the tag with ID 9 is on.
            if(etiketSeciliMi((clsPanoEtiketleri)item)){
                holder.switchButton.setChecked(true);
            }
            else{
                holder.switchButton.setChecked(false);
            }
        }
        else if(filterType == PanoFiltreEnum.AtanmisKullaniciyaGore){
            item = panoDetails.getPanoPaylasilanKullanicilar().get(position);
            holder.switchButton.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.VISIBLE);
            holder.textView.setText(((clsPanoPaylasilanKullanicilar)item).getKullanici().getAdiSoyadi());
            // Users match on the ID of the nested user object, not on the shared-user entry
            // itself.
            if(kullaniciSeciliMi((clsPanoPaylasilanKullanicilar)item)){
                holder.switchButton.setChecked(true);
            }
            else{
                holder.switchButton.setChecked(false);
            }
        }
        else if(filterType == PanoFiltreEnum.BitisTarihineGore){
            item = dateFilters.get(position);
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.textView.setVisibility(View.VISIBLE);
            // Each known option gets a fixed label, and the enum constants are compared by
            // identity.
            if(item == TahtaFiltreBitisTarihiEnum.ZamaniGecmisler){
                holder.textView.setText("Zamanı geçmiş");
            }
            else if(item == TahtaFiltreBitisTarihiEnum.Gelecek24Saat){
                holder.textView.setText("Gelecek 24 saat");
            }
            else if(item == TahtaFiltreBitisTarihiEnum.Gelecek7Gun){
                holder.textView.setText("Gelecek 7 gün");
            }
            else if(item == TahtaFiltreBitisTarihiEnum.Gelecek30Gun){
                holder.textView.setText("Gelecek 30 gün");
            }
            else if(item == TahtaFiltreBitisTarihiEnum.BitisYok){
                holder.textView.setText("Bitiş tarihi yok");
            }
            // At most one date option can match, since selectedValue is a single option for this
            // filter.
            if(tarihSeciliMi((TahtaFiltreBitisTarihiEnum)item)){
                holder.checkBox.setChecked(true);
            }
            else{
                holder.checkBox.setChecked(false);
            }
            // A checked box is disabled, so the chosen date option cannot be cleared by tapping
            // it. Unchecked options stay enabled and can be picked.
            holder.checkBox.setEnabled(!holder.checkBox.isChecked());
        }

        // The listeners below keep this row's item and its bind-time position.
        final Object finalItem = item;
        // This is turned back on only after the checked state above has been set, so later user
        // taps animate again.
        holder.switchButton.setEnableEffect(true);
        // Attached after setChecked, so the bind's own state change reaches no listener. When
        // readOnly is true, a change is not reported.
        holder.switchButton.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if(!readOnly){
                    listener.onClick(position, finalItem, filterType, isChecked);
                }
            }
        });

        // Like the switch, this is attached after setChecked; its callback is posted to run later
        // instead of being called here.
        holder.checkBox.setOnCheckedChangeListener(new PanoFiltreCheckedListener(this, holder, position, finalItem));
    }

    /**
     * Scans the selected tags in order and stops at the first equal ID; a null selection means no
     * tag is on.
     */
    public boolean etiketSeciliMi(clsPanoEtiketleri etiket){
        boolean secili = false;
        List<clsPanoEtiketleri> etiketler = (List<clsPanoEtiketleri>) selectedValue;
        if(etiketler != null) {
            for (clsPanoEtiketleri item : etiketler) {
                if (item.getID().equals(etiket.getID())) {
                    secili = true;
                    break;
                }
            }
        }
        return secili;
    }

    /**
     * Same scan as etiketSeciliMi, but it compares the IDs of the nested user objects.
     */
    public boolean kullaniciSeciliMi(clsPanoPaylasilanKullanicilar kullanici){
        boolean secili = false;
        List<clsPanoPaylasilanKullanicilar> kullanicilar = (List<clsPanoPaylasilanKullanicilar>) selectedValue;
        if(kullanicilar != null) {
            for (clsPanoPaylasilanKullanicilar item : kullanicilar) {
                if (item.getKullanici().getID().equals(kullanici.getKullanici().getID())) {
                    secili = true;
                    break;
                }
            }
        }
        return secili;
    }

    /**
     * Compares the getValue() results of the stored option and this one; a null selection leaves
     * every option unchecked.
     */
    public boolean tarihSeciliMi(TahtaFiltreBitisTarihiEnum tarih){
        boolean secili = false;
        TahtaFiltreBitisTarihiEnum secilen = (TahtaFiltreBitisTarihiEnum) selectedValue;
        if(secilen != null){
            if(secilen.getValue() == tarih.getValue()){
                secili = true;
            }

        }
        return secili;
    }

    @Override
    public int getItemCount() {
        int count = 0;

        // Counts only the list that matches filterType; a null list, or any other filter kind,
        // gives zero rows.
        if(filterType == PanoFiltreEnum.EtiketeGore) {
            if(panoDetails.getPanoEtiketleri() != null) {
                count += panoDetails.getPanoEtiketleri().size();
            }
        }
        else if(filterType == PanoFiltreEnum.AtanmisKullaniciyaGore){
            if(panoDetails.getPanoPaylasilanKullanicilar() != null) {
                count += panoDetails.getPanoPaylasilanKullanicilar().size();
            }
        }
        else if(filterType == PanoFiltreEnum.BitisTarihineGore){
            if(dateFilters != null){
                count += dateFilters.size();
            }

        }

        return count;
    }

    @Override
    public Filter getFilter() {
        if(filter == null){
            filter = new PanoFiltreFilter();
        }

        return filter;
    }

    /**
     * One row layout carries the widgets for all three filter kinds, and binding shows only the
     * ones the current kind needs.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{

        public TextView textView;
        public SwitchButton switchButton;
        public MaterialCardView tagCard;
        public TextView tagText;
        public CheckBox checkBox;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            MaterialCardView container = itemView.findViewById(R.id.materialCardView);
            textView = itemView.findViewById(R.id.textView);
            switchButton = itemView.findViewById(R.id.switchButton);
            tagCard = itemView.findViewById(R.id.tahtaTag);
            tagText = itemView.findViewById(R.id.tahtaTagText);
            checkBox = itemView.findViewById(R.id.checkbox);
        }
    }

    /**
     * performFiltering returns the active list unchanged, whatever the constraint, and
     * publishResults writes that list back to panoDetails or dateFilters and redraws. For a
     * filterType that matches no branch, the results stay empty and nothing is written back.
     */
    public class PanoFiltreFilter extends Filter {

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            if(filterType == PanoFiltreEnum.EtiketeGore){
                results.count = panoDetails.getPanoEtiketleri().size();
                results.values = panoDetails.getPanoEtiketleri();
            }
            else if(filterType == PanoFiltreEnum.AtanmisKullaniciyaGore){
                results.count = panoDetails.getPanoPaylasilanKullanicilar().size();
                results.values = panoDetails.getPanoPaylasilanKullanicilar();
            }
            else if(filterType == PanoFiltreEnum.BitisTarihineGore){
                results.count = dateFilters.size();
                results.values = dateFilters;
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {

            if(filterType == PanoFiltreEnum.EtiketeGore){
                panoDetails.setPanoEtiketleri((List<clsPanoEtiketleri>) results.values);
            }
            else if(filterType == PanoFiltreEnum.AtanmisKullaniciyaGore){
                panoDetails.setPanoPaylasilanKullanicilar((List<clsPanoPaylasilanKullanicilar>) results.values);
            }
            else if(filterType == PanoFiltreEnum.BitisTarihineGore){
                dateFilters = (List<TahtaFiltreBitisTarihiEnum>) results.values;
            }

            notifyDataSetChanged();
        }
    }
}
