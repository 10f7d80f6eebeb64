/*
 * Shows upload requests as RecyclerView rows, each with a name, a creation text and a
 * remaining-time text. Rows whose Upload is in selectedItems are highlighted. The caller owns both
 * lists, and refreshAdapter swaps them in and redraws every row. Row taps, long presses and
 * detail-image taps all go to CustomClickListener with a position.
 */
package com.miralix.android.divvydrive.Yukleme_u130stekleri;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Bildirimler_Sayfasi.Notification;
import com.miralix.android.divvydrive.CommonFeaturesController;
import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.DateStringFormat;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class UploadRequestAdapter extends RecyclerView.Adapter<UploadRequestAdapter.ViewHolder> {

    public List<Upload> selectedItems;
    public Activity activity;
    public ArrayList<Upload> items;
    public CustomClickListener listener;
    /**
     * Overwritten on every bind, so it holds the last row bound, not the row the user tapped.
     */
    public Upload currentUpload;

    /**
     * Stores both lists by reference, so later edits by the caller appear after a notify or
     * refreshAdapter call.
     */
    public UploadRequestAdapter(Activity activity, List<Upload> selectedItems, ArrayList<Upload> items, Notification notification, CustomClickListener listener) {
        final LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;

        this.selectedItems = selectedItems;
        this.items = items;

        new Sneaker(this.activity);

        this.listener = listener;

    }

    @Override
    public int getItemCount() {
        if (items.size() > 0)
            return items.size();
        else
            return 0;

    }

    public void refreshAdapter(ArrayList<Upload> items, List<Upload> selectedItems) {
        this.items = items;
        this.selectedItems = selectedItems;
        notifyDataSetChanged();


    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        currentUpload = items.get(position);

        holder.detailImage.bringToFront();


        String formattedCreateTime=CommonFeaturesController.createStringDate(currentUpload.getCreated_date());
        String formattedDateWTime=CommonFeaturesController.createDateFormat(currentUpload.getLast_download(),"dd.MM.yyyy HH:mm");
        // Two formats of the same date. formattedDateWTime uses dd.MM.yyyy HH:mm for the fallback
        // text. temp uses createDateFormat's default format, is checked for 2100, and is then
        // parsed below.
        String temp=CommonFeaturesController.createDateFormat(currentUpload.getLast_download());
        String temp_last="";
        // Any date containing 2100 is shown as unlimited and skips the countdown.
        if(temp.contains("2100")){
            temp_last=activity.getString(R.string.unlimited);
        }else{
            SimpleDateFormat sdf = new SimpleDateFormat("dd.MM.yyyy HH:mm");
            String forShow="";
            String endDate=temp;
            // The current time is formatted and parsed with the same pattern, so both dates are
            // cut to whole minutes before subtracting.
            String currentDate=sdf.format(new Date());

            // If temp does not follow dd.MM.yyyy HH:mm, parse throws and the countdown text stays
            // empty, which later falls back to the full end date.
            try{
                Date d1= sdf.parse(endDate);
                Date d2= sdf.parse(currentDate);

                long diff=d1.getTime()-d2.getTime();
                if(diff>0){ //geçerli tarih

                    // Each value is the whole span in that unit, not a remainder: 3 days 5 hours
                    // gives dayDif 3, hourDif 77 and minDif 4620. Integer.parseInt throws for a
                    // value beyond int range, and the catch turns that into an empty text.
                    int dayDif=Integer.parseInt(""+TimeUnit.DAYS.convert(diff,TimeUnit.MILLISECONDS));

                    int hourDif=Integer.parseInt(""+TimeUnit.HOURS.convert(diff,TimeUnit.MILLISECONDS));

                    int minDif=Integer.parseInt(""+TimeUnit.MINUTES.convert(diff,TimeUnit.MILLISECONDS));
                    // Picks the largest fitting unit: 400 days gives 1 year, 20 days gives 2
                    // weeks, 5 days gives 5 days, 0 days with hourDif 7 gives 7 hours, and 40
                    // minutes gives 40 minutes. An end date that is not later than now leaves
                    // forShow empty.
                    if(dayDif>364){
                        int times=dayDif/365;

                        String temptemp ="";
                        temptemp=times+" yıl kaldı";
                        forShow=temptemp;

                    }else if(dayDif>7 && dayDif<365){
                        int times=dayDif/7;
                        String daytemp="" ;

                        daytemp=times+" hafta kaldı";
                        forShow=daytemp;
                    }else if(dayDif>0 ){
                        forShow=dayDif+" gün kaldı";
                    }else if(dayDif<1 && hourDif>0 ){ //1 gün den az kaldı ise sa
                        forShow=hourDif+" saat kaldı";
                    }else{
                        if(minDif>0 && hourDif<1){
                            forShow=minDif+" dakika kaldı";
                        }

                    }


                }

            }catch (Exception e){
                forShow="";
            }

            DateStringFormat dsf=new DateStringFormat();
            // DateCompare judges expiry on the dd.MM.yyyy HH:mm form. When it returns false, the
            // expired message replaces any countdown text.
            if(!dsf.DateCompare(CommonFeaturesController.createDateFormat(currentUpload.getLast_download(),"dd.MM.yyyy HH:mm"))) {
                temp_last="Geçerlilik süresi dolmuştur.";
            }else {
                if(!forShow.equals("")){
                    temp_last="" + forShow;
                }else{
                    // Reached when the countdown text is empty, for example after a parse failure.
                    temp_last=formattedDateWTime + " tarihinde sona erecek";
                }
            }

        }



        holder.detailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Sends the position captured at bind time, whereas the row clicks below read
                // getAdapterPosition at tap time.
                listener.detailClick(v, position);
            }
        });
        holder.createdDateTv.setText(formattedCreateTime+" tarihinde oluşturuldu");
        holder.remainingTimeTv.setText(temp_last);

        if (currentUpload.getCategory().equals("")) {
            holder.nameTv.setText(activity.getString(R.string.request_name_empty));

        } else
            holder.nameTv.setText(currentUpload.getCategory());

        // Uses Upload.equals, which Upload does not override, so a row is highlighted only when
        // that same instance is in selectedItems.
        if (selectedItems.contains(currentUpload)) {
            holder.requestLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));
        } else {
            holder.requestLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.upload_request_row, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        public TextView createdDateTv;
        public TextView remainingTimeTv;
        public TextView nameTv;
        public ImageView detailImage;
        public RelativeLayout requestLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            createdDateTv = itemView.findViewById(R.id.olusturma_tarihi);
            remainingTimeTv = itemView.findViewById(R.id.kalan_sure);
            nameTv = itemView.findViewById(R.id.istek_adi);
            requestLayout = itemView.findViewById(R.id.request_rl);
            detailImage = itemView.findViewById(R.id.detay);

            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // This can be RecyclerView.NO_POSITION (-1) if the row was removed before the tap was
            // delivered; the value is passed on unchanged.
            int position = getAdapterPosition();
            listener.itemClick(view, position);
        }

        @Override
        public boolean onLongClick(View v) {
            int position = getAdapterPosition();

            listener.onItemLongClick(position);

            // Returning true consumes the long press, so onClick does not also fire for it.
            return true;
        }
    }

    public interface CustomClickListener {
        public void itemClick(View v, int position);
        public void onItemLongClick(int position);
        public void detailClick(View v, int position);
    }
    public static boolean clickable = true;
    public boolean isMultiSelect=false;
}
