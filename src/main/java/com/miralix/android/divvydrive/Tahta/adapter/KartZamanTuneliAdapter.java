/*
 * Renders a card's timeline from board log entries, one row per clsTahtaLoglari with an icon, an
 * HTML title and a relative date followed by a time. Before rendering, a comment-adding log has
 * its name replaced by a text from descriptions. That text is chosen by counting comment logs from
 * the start of logs, offset by descriptionIndex. The icon and title come from
 * TahtaLogIslemYazdir.yazdir. dataChanged replaces the logs, the cursor and the descriptions
 * together before redrawing.
 */
package com.miralix.android.divvydrive.Tahta.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Tahta.model.cls.clsKartAciklamalari;
import com.miralix.android.divvydrive.Tahta.model.cls.clsTahtaLoglari;
import com.miralix.android.divvydrive.Tahta.model.enums.TahtaLoglariIslemleri;

import java.util.List;

import v7.ViewInflater;

public class KartZamanTuneliAdapter extends RecyclerView.Adapter<KartZamanTuneliAdapter.ViewHolder> implements Filterable {

    /**
     * Timeline entries in display order; the mapping of descriptions to comment logs depends on
     * this order.
     */
    public List<clsTahtaLoglari> logs;
    /**
     * Comment texts matched to comment logs by rank. When this is null, comment logs keep their
     * own names.
     */
    public List<clsKartAciklamalari> descriptions;
    public KartZamanTuneliFilter filter;
    /**
     * Starting cursor into descriptions, counted on by each comment log in order, so -1 makes the
     * first comment log take index 0.
     */
    public int descriptionIndex=-1;
    public Context context;

    public KartZamanTuneliAdapter(Context context, List<clsTahtaLoglari> logs, List<clsKartAciklamalari> descriptions) {
        this.logs = logs;
        this.context = context;
        this.descriptions=descriptions;
    }

    /**
     * All three are set together because the index matching needs the cursor and the descriptions
     * to agree with the new logs. Returns the cached filter, which is null until getFilter runs.
     */
    public Filter dataChanged(List<clsTahtaLoglari> logs, int descriptionIndex, List<clsKartAciklamalari> descriptions){
        this.logs=logs;
        this.descriptionIndex=descriptionIndex;
        this.descriptions=descriptions;
        notifyDataSetChanged();

        return filter;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = ViewInflater.inflate(parent, R.layout.tahta_kart_yorum_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final clsTahtaLoglari log = logs.get(position);

        //Eğer kart açıklaması ise sıradaki açıklamayı bas
        if (log.getIslem() == TahtaLoglariIslemleri.KartYorumEkleme){
            // A comment log takes the description matching its rank among the comment logs up to
            // its position. For example, logs [comment, other, comment] get descriptions 0 and 1.
            int index = descriptionIndex;
            // Counting from index 0 on every bind makes the result independent of which rows are
            // bound first or recycled.
            for (int i = 0; i <= position; i++) {
                if (logs.get(i).getIslem() == TahtaLoglariIslemleri.KartYorumEkleme) {
                    index++;
                }
            }
            // When descriptions is null or too short for this index, the log keeps its existing
            // name.
            if (descriptions != null && descriptions.size() > index) {
                // Writes into the log model itself, so the text stays in logs after this bind.
                log.setAdi(descriptions.get(index).getAciklama());
            }
        }

        // The cast and calls below expect index 0 to hold an Integer drawable resource and index 1
        // to hold text that is parsed as HTML.
        Object [] returned = TahtaLogIslemYazdir.yazdir(context,log);
        holder.iconView.setImageResource((Integer) returned[0]);

        // FROM_HTML_MODE_COMPACT needs API 24 (N); older devices use the deprecated
        // single-argument fromHtml.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
            holder.titleView.setText(Html.fromHtml(returned[1].toString(), Html.FROM_HTML_MODE_COMPACT));
        } else {
            holder.titleView.setText(Html.fromHtml(returned[1].toString()));
        }

        // Joins the second element of printDifference's result, the literal " saat " and the log
        // time formatted as HH:mm. For example, a log at 14:05 ends in "saat 14:05".
        holder.subtitleView.setText(CommonFeaturesController.printDifference(log.getTarih())[1]+" saat "+CommonFeaturesController.createDateFormat(log.getTarih(),"HH:mm"));
    }

    @Override
    public int getItemCount() {
        int size=0;
        // Null logs give an empty timeline.
        if (logs != null) {
            size = size + logs.size();
        }
        return size;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, subtitleView;
        public ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.title);
            subtitleView=itemView.findViewById(R.id.subtitle);
            iconView=itemView.findViewById(R.id.icon);
        }
    }

    @Override
    public Filter getFilter() {
        if(filter == null){
            filter = new KartZamanTuneliFilter();
        }

        return filter;
    }

    /**
     * Passes logs through unchanged. Publishing reassigns the list and rebinds, which re-runs the
     * description mapping.
     */
    public class KartZamanTuneliFilter extends Filter{

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            results.count = logs.size();
            results.values = logs;
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            logs = (List<clsTahtaLoglari>) results.values;
            notifyDataSetChanged();
        }
    }
}
