/*
 * RecyclerView adapter that lists saved password entries by name, one row per entry. Each row's
 * click is passed to CustomItemClickListener with that row's position at the moment it is tapped.
 */
package com.miralix.android.divvydrive.Autofill.v2.data;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.SifreYonetimiSayfasi.SifreClass;

import java.util.ArrayList;
import java.util.List;

import v7.ViewInflater;

public class AccessibilityIntentAdapter extends RecyclerView.Adapter<AccessibilityIntentAdapter.ViewHolder> {
    public List<SifreClass> items = new ArrayList<>();
    public CustomItemClickListener itemClickListener;
    /**
     * The constructor sets this to the same list object as items; the row count and binding read
     * only items.
     */
    public List<SifreClass> visibleItems = new ArrayList<>();
    public interface CustomItemClickListener {
        void onItemClick(View v, int position);
    }
    public AccessibilityIntentAdapter(Activity c, List<SifreClass> item, CustomItemClickListener itemClickListener) {

        LayoutInflater layoutInflater = (LayoutInflater) c.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.items = item;
        this.visibleItems =item;
        this.itemClickListener = itemClickListener;
    }

    @Override
    public AccessibilityIntentAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = ViewInflater.inflate(parent,R.layout.multidataset_,parent,false);
        AccessibilityIntentAdapter.ViewHolder holder = new AccessibilityIntentAdapter.ViewHolder(v);
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the holder's position at click time, so a row that has moved since binding
                // still reports where it is now.
                itemClickListener.onItemClick(v, holder.getPosition());
            }
        });
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return (null != items ? items.size() : 0);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.title.setText(items.get(position).getSfrAdi());
        // The icon is made visible on every bind, including rows reused from recycling.
        holder.icon.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView icon;

        public ViewHolder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.title);
            icon  = (ImageView) itemView.findViewById(R.id.icon);
        }
    }
}
