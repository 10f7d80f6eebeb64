/*
 * Shows one RecyclerView row per UploadLocalFile, with a thumbnail, a status line, a percentage
 * and play, pause and cancel buttons. onBindViewHolder chooses each row's state from the item and
 * from static lists in UploadService: uploaded, failed, paused, finishing or running. The global
 * pause flag overrides all of these. The state helper methods only change text and visibility. A
 * button tap first restyles the row locally, then passes the bound position and item to
 * UploadScreenListener, which does the real work. The list can be replaced through dataChanged or
 * the filter, and removeAt drops a single row.
 */
package com.miralix.android.divvydrive.NewUploadManager.UI;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.NewUploadManager.Controller.UploadController;
import com.miralix.android.divvydrive.NewUploadManager.Model.UploadLocalFile;
import com.miralix.android.divvydrive.NewUploadManager.Service.UploadService;
import com.miralix.android.divvydrive.NewUploadManager.Util.UploadHelper;
import com.miralix.android.divvydrive.R;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UploadScreenAdapter extends RecyclerView.Adapter<UploadScreenAdapter.ViewHolder> implements Filterable {

    public Activity activity;
    public UploadFilter filter;
    public List<UploadLocalFile> uploadFiles;
    public UploadScreenListener listener;

    public UploadScreenAdapter(Activity activity, List<UploadLocalFile> uploadFiles, UploadScreenListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.uploadFiles = uploadFiles;
        this.listener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an item's id changes when a row above it is removed.
        return position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View itemView = v7.ViewInflater.inflate(viewGroup,
                R.layout.upload_screen_row, viewGroup, false);

        return new UploadScreenAdapter.ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UploadLocalFile item = uploadFiles.get(position);

        // The size string is computed once per bind and reused by every status text and state
        // helper.
        String dosyaBoyutu = UploadHelper.getInstance().getStringSizeLengthFile(item.getDosyaBoyutu());
        holder.dosyaAdi.setText(item.getDosyaAdi());

        File ImageFile = new File(item.getDosyaYolu());

        // Takes the text after the last dot, lowercased: "Photo.JPG" gives "jpg". When there is no
        // dot, lastIndexOf returns -1, so the whole name is used: "README" gives "readme".
        String extension = item.getDosyaAdi().substring(item.getDosyaAdi().lastIndexOf(".")+1).toLowerCase(Locale.ROOT);

        // Only these four image extensions are loaded from the file itself, scaled to 100x100 by
        // Picasso.
        if (extension.equals("jpg") ||  extension.equals("jpeg") ||  extension.equals("png") ||  extension.equals("bmp")) {
            Picasso.get().load(ImageFile).resize(100, 100).into(holder.thumbnail);
        }else {
            // Looks up a drawable named after the extension, so "pdf" maps to a drawable called
            // pdf; getIdentifier returns 0 when no such drawable exists.
            int resID = activity.getResources().getIdentifier(extension , "drawable", activity.getPackageName());

            if (resID == 0) {
                // Any extension without its own drawable falls back to the "unknown" drawable.
                resID = activity.getResources().getIdentifier("unknown" , "drawable", activity.getPackageName());
            }
            holder.thumbnail.setImageResource(resID);
        }

        // The checks run in a fixed order: uploaded beats failed, and failed beats in-progress.
        if (item.isYuklendiMi()) {
            holder.upload_pause.setVisibility(View.INVISIBLE);
            holder.upload_play.setVisibility(View.INVISIBLE);
            holder.upload_cancel.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            holder.yuzde.setVisibility(View.GONE);
            holder.durum.setText(dosyaBoyutu + "  -  Yüklendi.");
        } else if (UploadHelper.getInstance().yuklenemeyenMi(UploadService.yuklenemeyenler, item)){
            yuklenemedi(holder,dosyaBoyutu);

            holder.upload_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    baslatClick(holder,dosyaBoyutu);
                    // Restyles the row as running before the listener retries, using the position
                    // captured at bind time.
                    listener.baslat(position, item);
                }
            });

        } else {
            /**********************************************************
             * Yüzde Değerini Hesaplıyoruz * 100
             *********************************************************/
            Double yuzdeDegeri = (Double.valueOf(UploadController.getUploadedFilePieces(item)) /
                    Double.valueOf(item.getToplamParcaSayisi())) * 100;

            // The percentage is uploaded pieces divided by total pieces, times 100, truncated by
            // intValue. For example, 3 of 8 pieces gives 37.5, shown as "%37". When both counts
            // are 0 the result is NaN, which intValue turns into 0.
            holder.yuzde.setText("%" + yuzdeDegeri.intValue());

            holder.progressBar.setProgress(yuzdeDegeri.intValue());

            // The pause check comes before the 100% check, so a paused item stays paused even when
            // every piece has been sent.
            if (UploadHelper.getInstance().duraklatilacakMi(UploadService.durdurulacaklar, item)) {
                duraklatClick(holder,dosyaBoyutu);
            } else if (yuzdeDegeri.intValue() == 100) {
                // At 100% all pieces are sent, but the item is not yet marked as uploaded, so the
                // row shows "Tamamlanıyor" with no buttons.
                tamamlaniyor(holder,dosyaBoyutu);
            } else {
                baslatClick(holder,dosyaBoyutu);
            }

            // This check runs after the state was chosen and overrides it. At 0% the pause button,
            // bar and percentage are hidden and only the size is shown, even for a paused row.
            if (holder.progressBar.getProgress() == 0) {
                holder.upload_pause.setVisibility(View.GONE);
                holder.durum.setText(dosyaBoyutu);
                holder.progressBar.setVisibility(View.GONE);
                holder.yuzde.setVisibility(View.GONE);
            }

            /******************************************************************
             * BAŞLAT
             ******************************************************************/

            holder.upload_play.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The local restyle comes first, so the row reacts before the listener's work
                    // finishes.
                    baslatClick(holder,dosyaBoyutu);
                    listener.baslat(position, item);
                }
            });

            /*****************************************************************
             * DURDUR
             * ***************************************************************/

            holder.upload_pause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row switches to paused locally, then the listener receives the bound
                    // position and item.
                    duraklatClick(holder,dosyaBoyutu);
                    listener.duraklat(position, item);
                }
            });

            /*****************************************************************
             * İPTAL
             * **************************************************************/
            holder.upload_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Cancel does no local restyle; removing or updating the row is left to the
                    // listener, for example through removeAt.
                    listener.iptal(position, item);
                }
            });

        } // else bitiş

        // Applied last, so the global pause overrides every state above, including uploaded and
        // failed rows.
        if (UploadService.tumYuklemelerDuraklatildiMi) {
            tumuDuraklatildi(holder,dosyaBoyutu);
            // The cancel listener is set again here because uploaded and failed rows never
            // received one, yet tumuDuraklatildi makes cancel visible on them.
            holder.upload_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.iptal(position, item);
                }
            });
        }

    }

    /**
     * Yüklemeyi başlattık
     */
    public void baslatClick(ViewHolder holder, String dosyaBoyutu) {
        holder.durum.setText(dosyaBoyutu + "  -  Yükleniyor...");
        // INVISIBLE keeps the button's layout space, so the other buttons do not shift when play
        // and pause swap.
        holder.upload_play.setVisibility(View.INVISIBLE);
        holder.upload_pause.setVisibility(View.VISIBLE);
        holder.upload_cancel.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.VISIBLE);
        holder.yuzde.setVisibility(View.VISIBLE);
    }

    /**
     * Yüklemeyi durdurduk
     */
    public void duraklatClick(ViewHolder holder, String dosyaBoyutu) {
        holder.durum.setText(dosyaBoyutu + "  -  Duraklatıldı.");
        holder.upload_play.setVisibility(View.VISIBLE);
        holder.upload_pause.setVisibility(View.INVISIBLE);
        holder.upload_cancel.setVisibility(View.VISIBLE);
        // While paused, the bar and percentage are GONE and only the status text shows progress
        // state.
        holder.progressBar.setVisibility(View.GONE);
        holder.yuzde.setVisibility(View.GONE);
    }

    /**
     * İşlemi tamamlandı
     */
    public void tamamlaniyor(ViewHolder holder, String dosyaBoyutu) {
        holder.durum.setText(dosyaBoyutu + "  -  Tamamlanıyor...");
        holder.upload_play.setVisibility(View.INVISIBLE);
        holder.upload_pause.setVisibility(View.INVISIBLE);
        // All three buttons are hidden, so the user cannot act on a row that is finishing.
        holder.upload_cancel.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.yuzde.setVisibility(View.GONE);
    }

    /**
     * Yüklenemedi tekrar dene.
     */
    public void yuklenemedi(ViewHolder holder, String dosyaBoyutu) {
        holder.durum.setText(dosyaBoyutu + "  -  Yüklenemedi.");
        holder.upload_play.setVisibility(View.VISIBLE);
        holder.upload_pause.setVisibility(View.INVISIBLE);
        // Only play stays visible, so retrying is the single action offered for a failed upload.
        holder.upload_cancel.setVisibility(View.INVISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.yuzde.setVisibility(View.GONE);
    }

    /**
     * Dosyaları bu işi değiştiririz
     */
    public Filter dataChanged(List<UploadLocalFile> uploadFiles) {
        // Stores the given list reference without copying it and rebinds every row. The returned
        // filter is null if getFilter has never been called.
        this.uploadFiles = uploadFiles;
        notifyDataSetChanged();
        return filter;
    }

    /**
     * Hepsini Duraklat
     */
    public void tumuDuraklatildi(ViewHolder holder, String dosyaBoyutu) {
        holder.durum.setText(dosyaBoyutu + "  -  Duraklatıldı");
        // Unlike duraklatClick, play is hidden too, so a single row cannot be resumed while
        // everything is paused.
        holder.upload_play.setVisibility(View.INVISIBLE);
        holder.upload_pause.setVisibility(View.INVISIBLE);
        holder.upload_cancel.setVisibility(View.VISIBLE);
        holder.progressBar.setVisibility(View.GONE);
        holder.yuzde.setVisibility(View.GONE);
    }

    @Override
    public Filter getFilter() {
        // Created on first request and reused afterwards.
        if (filter == null)
            filter = new UploadFilter();
        return filter;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (uploadFiles != null && uploadFiles.size() > 0) ? uploadFiles.size() : 0;
    }

    public void removeAt(int position) {
        // After the removal, the range change rebinds the rows from this position down, so their
        // click listeners capture their new positions.
        uploadFiles.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, uploadFiles.size());
    }

    public interface UploadScreenListener {
        void baslat(int position, UploadLocalFile item);

        void duraklat(int position, UploadLocalFile item);

        void iptal(int position, UploadLocalFile item);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView dosyaAdi;
        public TextView durum;
        public ImageView thumbnail;
        public ImageView upload_play;
        public ImageView upload_pause;
        public ImageView upload_cancel;
        public TextView yuzde;
        public ProgressBar progressBar;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The views are looked up once per holder and reused on every bind.
            this.dosyaAdi= itemView.findViewById(R.id.dosyaAdi);
            this.durum= itemView.findViewById(R.id.durum);
            this.thumbnail= itemView.findViewById(R.id.thumbnail);
            this.upload_play= itemView.findViewById(R.id.upload_play);
            this.upload_pause= itemView.findViewById(R.id.upload_pause);
            this.upload_cancel= itemView.findViewById(R.id.upload_cancel);
            this.yuzde= itemView.findViewById(R.id.yuzde);
            this.progressBar= itemView.findViewById(R.id.progressBar);

            RelativeLayout relativeLayout = itemView.findViewById(R.id.relativeLayout);
        }

    }

    public class UploadFilter extends Filter {
        @Override
        public FilterResults performFiltering(CharSequence charSequence) {
            FilterResults results = new FilterResults();

            // A non-empty constraint returns a copy of all current items and the text is never
            // compared with them. A null or empty constraint throws NullPointerException from this
            // method.
            if (charSequence != null && charSequence.length() > 0) {

                ArrayList<UploadLocalFile> filterList = new ArrayList<>();

                for (UploadLocalFile upload : uploadFiles) {
                    filterList.add(upload);
                }
                results.count = filterList.size();
                results.values = filterList;
            } else {
                throw new NullPointerException();
            }

            return results;
        }

        @Override
        public void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // Replaces the adapter's list with the filtered copy and rebinds all rows.
            uploadFiles = (ArrayList<UploadLocalFile>) filterResults.values;

            notifyDataSetChanged();

        }
    }
}
