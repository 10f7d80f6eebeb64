/*
 * Binds notification rows into a RecyclerView, choosing an icon and a localized message for each
 * notification type and forwarding row taps and delete taps to a BildirimListesiListener by
 * position. The adapter keeps the list reference it is given, so changes made by the owner appear
 * after a notify call, and dataChanged swaps in a different list before redrawing.
 */
package com.miralix.android.divvydrive.Bildirimler_Sayfasi;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;

import java.util.ArrayList;

public class BildirimlerListesiAdapter extends RecyclerView
        .Adapter<BildirimlerListesiAdapter.ViewHolder> {

    public Activity context;
    public LayoutInflater inflater;
    public ArrayList<Notification> notifications;
    public BildirimListesiListener listener;

    /**
     * Replaces the backing list reference and redraws every row; the owner calls this after a
     * refresh creates a new list.
     */
    public void dataChanged(ArrayList<Notification> arrayList) {
        this.notifications = arrayList;
        notifyDataSetChanged();
    }

    /**
     * Both callbacks receive the adapter position captured when the row was bound.
     */
    public interface BildirimListesiListener {
        void onClick(int position);
        void bildirimSil(int position);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView dateView, messageView;
        public RelativeLayout layout;
        public ImageView icon, deleteButton;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            layout = (RelativeLayout) itemView.findViewById(R.id.relative_layout);
            icon = (ImageView) itemView.findViewById(R.id.image);
            deleteButton = (ImageView) itemView.findViewById(R.id.bildirim_sil);
            dateView = (TextView) itemView.findViewById(R.id.tarih);
            messageView = (TextView) itemView.findViewById(R.id.mesaj);
        }
    }

    public BildirimlerListesiAdapter(Activity ctx, ArrayList<Notification> notification,
                              BildirimlerListesiAdapter.BildirimListesiListener listener) {
        // The inflater comes from the activity, so rows use its theme.
        this.inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.context = ctx;
        this.listener = listener;
        this.notifications = notification;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflated with a null parent, so layout_* attributes on the row's root are not applied
        // against the RecyclerView.
        View view = inflater.inflate(R.layout.satir_for_notification, null);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int position) {
        Notification data = notifications.get(position);

        // The "{0}" token in each template is replaced with the file or folder name; the in-house
        // sharing type instead uses String.format with the sender's full name followed by the item
        // name.
        if (data.getBildirimTuru() == clsEnumsBildirimTurleri.YuklemeIstedindenDosyaYuklendi.getValue()) {
            viewHolder.icon.setImageResource(R.drawable.upload_cloud_icon);

            // One institution uses its own message text
            if (context.getString(R.string.kurum_id).equals("KURUM_ID_PLACEHOLDER")) {
                viewHolder.messageView.setText(context.getString(R.string.notifacation_for_upload_req_answer_dijitalkasa)
                        .replace("{0}", data.getKlasorYadaDosyaAdi()));
            } else {
                viewHolder.messageView.setText(context.getString(R.string.notifacation_for_upload_req_answer)
                        .replace("{0}", data.getKlasorYadaDosyaAdi()));
            }
        } else if (data.getBildirimTuru() == clsEnumsBildirimTurleri.DosyaIndirmeLinkiKullanimBildir.getValue()) {
            viewHolder.icon.setImageResource(R.drawable.download_notification);
            viewHolder.messageView.setText(context.getString(R.string.notifacation_for_download)
                    .replace("{0}", data.klasorYadaDosyaAdi));
        } else if (data.getBildirimTuru() == clsEnumsBildirimTurleri.KlasorIndirmeLinkiKullanimBildir.getValue()) {
            viewHolder.icon.setImageResource(R.drawable.foldercommon_dijitalkasa);
            viewHolder.messageView.setText(context.getString(R.string.notifacation_for_folder_show)
                    .replace("{0}", data.klasorYadaDosyaAdi));
        } else if (data.getBildirimTuru() == clsEnumsBildirimTurleri.KurumIciDosyaPaylas.getValue()) {
            viewHolder.icon.setImageResource(R.drawable.blue_notification);
            String gelen_bildirim = String.format(context.getString(R.string.notifacation_for_kurumici), data.user.getAdiSoyadi(),
                    data.getKlasorYadaDosyaAdi());
            viewHolder.messageView.setText(gelen_bildirim);
        }

        // The sending date is shown exactly as returned by the server.
        viewHolder.dateView.setText(data.getGondermeTarihi());

        // Only rows whose read flag is the string "false" get full opacity; other rows keep
        // whatever alpha the view already has.
        if ("false".equals(data.getOkunduMu())) {
            viewHolder.layout.setAlpha(1);
        }

        // The bound position is passed as is, so it refers to the list as it was at bind time.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.bildirimSil(position);
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Reads the current backing list, so a list swapped in by dataChanged is counted.
        return notifications.size();
    }
}
