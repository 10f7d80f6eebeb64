/*
 * Lists OrtakMedyaModel items by title in a RecyclerView, in one of two modes chosen by which
 * constructor is used. Settings mode reports row taps with their position. Login mode shows a
 * checkbox per row, flips it on each row tap and reports both the new checkbox state and the tap.
 * Which listener is set decides the row layout in onCreateViewHolder and the tap handling in
 * onBindViewHolder. A tapped row is disabled for two seconds so repeat taps are ignored.
 */
package com.miralix.android.divvydrive.Sozlesmeler_Sayfasi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Model.OrtakMedyaModel;
import com.miralix.android.divvydrive.R;

import java.util.ArrayList;
import java.util.List;

import v7.ViewInflater;

public class SozlesmelerAdapter extends RecyclerView.Adapter<SozlesmelerAdapter.ViewHolder> {
    public Activity activity;
    /**
     * May be replaced by null through the constructors or setData; getItemCount then reports zero
     * rows.
     */
    public List<OrtakMedyaModel> models = new ArrayList<>();
    /**
     * Exactly one of these two listeners is set by the chosen constructor; a non-null
     * settingsListener selects the settings row layout.
     */
    public SettingsItemClickListener  settingsListener;
    public LoginItemClickListener loginListener;

    public interface SettingsItemClickListener {
        void onItemClick(View v, int pos);
    }

    public interface LoginItemClickListener {
        /**
         * checkBox may be null if the row layout has no checkbox view.
         */
        void checkboxChecked(CheckBox v, int pos, boolean isChecked);
        void onItemClick(View v, int pos, CheckBox checkBox);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView sozlesmeAdi, aciklama;
        public CheckBox checkBox;
        public RelativeLayout sozlesmeLinear;

        public ViewHolder(View v) {
            super(v);
            // findViewById returns null for views missing from the inflated layout, which is why
            // aciklama and checkBox are null-checked later.
            sozlesmeAdi = v.findViewById(R.id.sozlesmeAdi);
            aciklama = v.findViewById(R.id.aciklama);
            checkBox = v.findViewById(R.id.checkbox);
            sozlesmeLinear = v.findViewById(R.id.sozlesmeler_linear);
        }
    }

    public SozlesmelerAdapter(Activity activity, List<OrtakMedyaModel> models, SettingsItemClickListener  listener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.models = models;
        this.settingsListener = listener;
    }

    public SozlesmelerAdapter(Activity activity, List<OrtakMedyaModel> models, LoginItemClickListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.models = models;
        this.loginListener = listener;
    }

    @Override
    public int getItemCount() {
        if (models!=null)
            return models.size();
        else return 0;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public void setData(List<OrtakMedyaModel> models){
        // Only swaps the list reference; the caller must notify the adapter, for example with
        // notifyDataSetChanged, before the rows change.
        this.models = models;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        holder.sozlesmeAdi.setText(models.get(position).getBaslik());
        if (holder.aciklama!=null) {
            // Only the sss title at position 0 and the help_explore title at position 1 get their
            // own descriptions; a sss-titled item at position 2, for example, still gets
            // sozlesme_info.
            if (position == 0 && models.get(position).getBaslik().equals(activity.getString(R.string.sss))) {
                holder.aciklama.setText(activity.getString(R.string.sss_info));
            } else if (position == 1 && models.get(position).getBaslik().equals(activity.getString(R.string.help_explore))){
                holder.aciklama.setText(activity.getString(R.string.help_explore_info));
            } else {
                holder.aciklama.setText(activity.getString(R.string.sozlesme_info));
            }
        }

        holder.sozlesmeLinear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // The row is disabled before the listener runs, so a second tap within 2000 ms is
                // ignored.
                holder.sozlesmeLinear.setEnabled(false);
                holder.sozlesmeLinear.setClickable(false);
                if (loginListener != null) {
                    if (holder.checkBox!=null)
                        holder.checkBox.setChecked(!holder.checkBox.isChecked());
                    loginListener.onItemClick(v, position,holder.checkBox);
                } else if (settingsListener != null) {
                    settingsListener.onItemClick(v, position);
                }

                // new Handler() binds to the current thread's looper, which is the UI thread
                // during a click, so re-enabling runs there.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        holder.sozlesmeLinear.setEnabled(true);
                        holder.sozlesmeLinear.setClickable(true);
                    }
                },2000);
            }
        });

        // The empty listener makes the item view clickable, so taps outside sozlesmeLinear are
        // consumed without any effect.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (holder.checkBox!=null) {
            // Replaced on each bind, so it always reports the position the holder was last bound
            // to.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    loginListener.checkboxChecked(holder.checkBox, position, isChecked);
                }
            });
        }

    }

    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row;
        if (settingsListener != null)
            row = ViewInflater.inflate(parent, R.layout.sozlesmeler_settings_layout, parent, false);
        else
            row = ViewInflater.inflate(parent, R.layout.sozlesmeler_row_layout, parent, false);
        ViewHolder holder = new ViewHolder(row);

        // The checkbox cannot be toggled by touching it; its state changes only through row taps
        // or setChecked calls.
        if (holder.checkBox!=null)
            holder.checkBox.setClickable(false);


        return holder;
    }
}
