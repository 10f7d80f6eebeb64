/*
 * Shows a file operation history list, one row per File with its name, operation type, formatted
 * operation date and thumbnail. Rows are built from the satir_for_gecmis layout, and a tap on a
 * row's fileLineId area reports its position to the GecmisListener. Results arrive in pages, each
 * with its own session id, so the thumbnail URL for a row picks the sid from the list by page.
 * Both dataChanged and HistoryFilter replace the files reference that every bind reads from.
 */
package com.miralix.android.divvydrive.Gecmis_Sayfasi;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.File;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.ServiceUrls;
import com.miralix.android.divvydrive.Utils.Functions;

import java.util.ArrayList;
import java.util.List;

import v7.ViewInflater;

public class GecmisListesiAdapter extends RecyclerView.Adapter<GecmisListesiAdapter.ViewHolder> implements Filterable {

    public ArrayList<File> files = new ArrayList<>();
    public List<String> sids;
    public ArrayList<File> allFiles = new ArrayList<>();
    public File selectedFile;
    public GecmisListener listener;
    public HistoryFilter filter;
    public Activity activity;
    public int pageSize;

    public GecmisListesiAdapter(Activity activity, ArrayList<File> files, FragmentManager manager, List<String> sids, int pageSize, GecmisListener listener) {
        super();
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.listener = listener;
        this.activity = activity;
        this.sids = sids;
        this.files = files;
        this.pageSize = pageSize;
    }

    /**
     * Keeps the given list references as they are and redraws every row. The sids list must cover
     * each page of the new files, or binding will go past its end.
     */
    public void dataChanged(ArrayList<File> files, List<String> sids){
        this.files = files;
        this.sids = sids;

        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        // Created on first request, then the same instance is reused.
        if (filter == null){
            filter= new HistoryFilter();
        }
        return filter;
    }

    @Override
    public int getItemCount() {
        if (files != null) {
            return files.size();
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        // This field is overwritten on every bind, so it holds the row bound most recently, not a
        // row the user picked.
        selectedFile = files.get(position);

        holder.dosyaAdi.setText(selectedFile.getAdi());
        holder.fileLineId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the position captured when the row was bound.
                listener.itemClickListener(position);
            }
        });

        // Each page of results carries its own session id
        if(!selectedFile.getDosyaTempID().equals(Functions.getInstance(activity).newGuid())){
            // The page index is position / pageSize, so with pageSize 20 the row at position 45
            // uses sids.get(2). The URL is stored back into the File, so binding changes its
            // thumbnail path.
            selectedFile.setThumbnailYolu(ServiceUrls.getInstance().getMedyaShowAdresi() + "/MedyaShowApi/api/Resim/ThumbnailGoster?sid=" + sids.get(position / pageSize) + "&tid=" + selectedFile.getDosyaTempID());
        }

        Functions.getInstance(activity).setFileImage(holder.image, selectedFile, null);

        holder.islemTipi.setText("- " + selectedFile.getIslemTipi());

        holder.dosyaOlusturulmaTarihi.setText(CommonFeaturesController.createDateFormat(selectedFile.getIslemTarihi()));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = ViewInflater.inflate(parent, R.layout.satir_for_gecmis, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the row index, so it follows the position rather than the file.
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView dosyaOlusturulmaTarihi, dosyaAdi, islemTipi;
        public ImageView image, detail;
        public RelativeLayout fileLineId;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The operation-type text is shown in the view with id g_size_tv.
            dosyaOlusturulmaTarihi = itemView.findViewById(R.id.g_date_tv);
            image = itemView.findViewById(R.id.g_image_iv);
            dosyaAdi = itemView.findViewById(R.id.g_filename_tv);
            fileLineId = itemView.findViewById(R.id.fileLineId);
            islemTipi = itemView.findViewById(R.id.g_size_tv);
        }
    }

    public class HistoryFilter  extends Filter{

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A non-empty constraint gives a new list with every item of allFiles, in order. A
            // null or empty constraint returns allFiles itself, with the count taken from the
            // current files.
            if (constraint != null && constraint.length()>0){
                ArrayList<File> tempFiles = new ArrayList<>();

                for (File item : allFiles) {
                    tempFiles.add(item);
                }

                results.count = tempFiles.size();
                results.values = tempFiles;
            } else {
                results.count = files.size();
                results.values = allFiles;
            }
            return results;
        }

        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // After an empty constraint, files and allFiles are the same list object, so a change
            // to one shows in the other.
            files = (ArrayList<File>) results.values;
            notifyDataSetChanged();
        }
    }

    /**
     * Row clicks call itemClickListener with the row position.
     */
    public interface GecmisListener{
        void detailClickListener(int dataPosition);
        void itemClickListener(int dataPosition);
    }
}
