package com.miralix.android.divvydrive.DivvyMail.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.DivvyMail.cls.clsMailArsivFiltreleri;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;

import v7.ViewInflater;

/**
 * Shows mail archive rules, one row per clsMailArsivFiltreleri, with a folder name and a summary
 * of the rule's search terms. For each rule, onBindViewHolder gathers the six address, subject,
 * content and server texts, adds labels for the star, attachment and read states and the two date
 * limits, and joins the non-empty terms with " - ". KlasorAdiGetir maps known mailbox names to
 * localized string resources. Taps on a row's detail icon go to itemDetailClickListener with the
 * row position.
 */
public class MailArsivKurallariAdapter extends RecyclerView.Adapter<MailArsivKurallariAdapter.ViewHolder> {
    public List<clsMailArsivFiltreleri> filters;
    public Activity activity;
    public itemDetailClickListener detailListener;

    public MailArsivKurallariAdapter(Activity activity, List<clsMailArsivFiltreleri> filters, itemDetailClickListener detListener) {
        this.activity = activity;
        this.detailListener = detListener;
        this.filters = filters;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView folderNameView, keywordsView;
        public ImageView detailIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            detailIcon = itemView.findViewById(R.id.detail);
            folderNameView = itemView.findViewById(R.id.klasorAdi);
            keywordsView = itemView.findViewById(R.id.anahtarKelimeler);
        }
    }

    /**
     * Returns "" when the context is null or the name is null or empty, and otherwise returns the
     * original name when no known pattern matches.
     */
    public static String KlasorAdiGetir(Context ctx, String gelenAd) {
        String klasorAdi = "";
        if (ctx != null && gelenAd != null && !gelenAd.equals("")) {
            // The second spelling covers lower-casing under a Turkish default locale, where
            // "INBOX".toLowerCase() gives "ınbox" with a dotless i.
            if (gelenAd.toLowerCase().contains("inbox") || gelenAd.toLowerCase().contains("ınbox"))
                klasorAdi = ctx.getString(R.string.gelen_kutusu);
            else if (gelenAd.toLowerCase().contains("deleted"))
                klasorAdi = ctx.getString(R.string.silinenler);
            else if (gelenAd.toLowerCase().equals("sent"))
                klasorAdi = ctx.getString(R.string.gonderilenler);
            else if (gelenAd.toLowerCase().contains("junk"))
                klasorAdi = ctx.getString(R.string.spam);
            else if (gelenAd.toLowerCase().contains("draft"))
                klasorAdi = ctx.getString(R.string.taslaklar);
            else
                klasorAdi = gelenAd;
        }
        return klasorAdi;
    }

    @Override
    public int getItemCount() {
        // Both branches give the list size, so an empty rule list shows no rows.
        if (this.filters.size() > 0)
            return this.filters.size();
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull MailArsivKurallariAdapter.ViewHolder holder, final int position) {
        // Guards the body, so an empty list binds nothing.
        if (filters != null && filters.size() > 0) {
            List<String> searchTerms = new ArrayList<>();
            clsMailArsivFiltreleri model = filters.get(position);
            holder.detailIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    detailListener.detailClick(v, position);
                }
            });
            // All six texts are added unconditionally, and empty ones are skipped later when the
            // terms are joined.
            searchTerms.add(model.getMailAdresindenGelenler());
            searchTerms.add(model.getMailAdresineGidenler());
            searchTerms.add(model.getKonusundaGecenler());
            searchTerms.add(model.getIcerigindeGecenler());
            searchTerms.add(model.getMailSunucusundanGelenler());
            searchTerms.add(model.getMailSunucusunaGidenler());

            // For each of the three states, value 1 and value 2 add a label and any other value
            // adds nothing.
            if (model.getYildizliDurumu().getValue() == 1)
                searchTerms.add("Yıldızlılar");
            else if (model.getYildizliDurumu().getValue() == 2)
                searchTerms.add("Yıldızlı Olmayanlar");

            if (model.getDosyaEkiDurumu().getValue() == 1)
                searchTerms.add("Ek Var");
            else if (model.getDosyaEkiDurumu().getValue() == 2)
                searchTerms.add("Ek Yok");

            if (model.getGoruntulenmeDurumu().getValue() == 1)
                searchTerms.add("Okunanlar");
            else if (model.getGoruntulenmeDurumu().getValue() == 2)
                searchTerms.add("Okunmayanlar");

            // The default format is used only as a test: a date whose formatted text contains
            // ".0001" is left out, and otherwise the date is formatted again as "dd.MM.yyyy" for
            // display.
            String date = CommonFeaturesController.createDateFormat(model.getTarihindenOnce());
            if (!date.contains(".0001"))
                searchTerms.add("Tarihinden Önce : " + CommonFeaturesController.createDateFormat(model.getTarihindenOnce(), "dd.MM.yyyy"));

            date = CommonFeaturesController.createDateFormat(model.getTarihindenSonra());
            if (!date.contains(".0001"))
                searchTerms.add("Tarihinden Sonra : " + CommonFeaturesController.createDateFormat(model.getTarihindenSonra(), "dd.MM.yyyy"));

            // Each non-empty term is followed by " - ", so terms "a", "" and "b" give "a - b - ",
            // shown as "( a - b -  )".
            String terimler = "";
            for (String term : searchTerms) {
                if (!term.equals("")) {
                    terimler += term + " - ";
                }
            }
            // The folder label goes through KlasorAdiGetir, so known mailbox names show the
            // localized resource string.
            holder.folderNameView.setText(KlasorAdiGetir(activity, model.getMailKlasorTamAdi()));
            holder.keywordsView.setText("( " + terimler + " )");
        }
    }

    @NonNull
    @Override
    public MailArsivKurallariAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated without attaching, since RecyclerView adds the row to the list itself.
        View v = ViewInflater.inflate(parent, R.layout.mail_arsiv_kural_row, parent, false);
        return new MailArsivKurallariAdapter.ViewHolder(v);
    }

    // Callback for the detail icon of a rule.
    public interface itemDetailClickListener {
        void detailClick(View v, int pos);
    }
}
