/*
 * Shows Link items in a RecyclerView, each row with an icon chosen by Functions from the link's
 * File, the file's name, and a detay button. Rows whose Link is in selectedLinks get a soft-blue
 * background and the others white; refreshAdapter replaces both lists and rebinds everything. The
 * ViewHolder handles row taps and long presses and looks up the Link by its current adapter
 * position, while the detay button is wired in onBindViewHolder with the position from bind time.
 */
package com.miralix.android.divvydrive.Linkler_Sayfasi;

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

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Utils.Functions;
import com.miralix.android.divvydrive.Utils.Sneaker;

import java.util.ArrayList;
import java.util.List;

import v7.ViewInflater;

public class LinkListesiAdapter extends RecyclerView.Adapter<LinkListesiAdapter.ViewHolder> {

    public Activity activity;
    public ArrayList<Link> links;
    public LinkListesiAdapter.LinkListesiListener listener;
    public boolean isMultiSelect = false;
    /**
     * Read by onBindViewHolder to decide each row's background; the caller supplies it, and
     * nothing here changes it.
     */
    public List<Link> selectedLinks;

    public LinkListesiAdapter(Activity activity, List<Link> selectedLinks, ArrayList<Link> links, LinkListesiAdapter.LinkListesiListener listener) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.activity = activity;
        this.links = links;
        new Sneaker(activity);
        this.selectedLinks = selectedLinks;
        this.listener = listener;
    }

    public void refreshAdapter(ArrayList<Link> links, List<Link> selectedLinks) {
        this.links = links;
        this.selectedLinks = selectedLinks;
        // A full rebind is needed because a change in selection alters backgrounds on rows whose
        // data is otherwise the same.
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public LinkListesiAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View listItem = ViewInflater.inflate(parent, R.layout.satir_for_link, parent, false);
        return new LinkListesiAdapter.ViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull LinkListesiAdapter.ViewHolder holder, final int position) {
        final Link link = links.get(position);

        Functions.getInstance(activity).setFileImage(holder.fileTypeIcon, link.getFile(), null);
        // getFile must not return null for any link shown, because its name is read here.
        holder.nameText.setText(link.getFile().getAdi());

        holder.lineLayout.findViewById(R.id.detay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This listener keeps the position from bind time, unlike the holder's own
                // handlers, which ask for the adapter position when tapped.
                listener.onDetailClick(link, position);
            }
        });

        // Both branches set a background because holders are recycled; without the else, a reused
        // row that was highlighted would keep its soft-blue background.
        if (this.selectedLinks.contains(link)) {
            holder.lineLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_softblue_rounded_gray));
        } else {
            holder.lineLayout.setBackground(ContextCompat.getDrawable(activity, R.drawable.background_white_rounded_gray));
        }
    }

    @Override
    public int getItemCount() {
        // links must not be null; both branches return links.size().
        if (links.size() > 0)
            return links.size();
        else
            return 0;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnLongClickListener, View.OnClickListener {
        public RelativeLayout lineLayout;
        public ImageView fileTypeIcon;
        public TextView nameText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            lineLayout = (RelativeLayout) itemView.findViewById(R.id.fileLinerow);
            fileTypeIcon = (ImageView) itemView.findViewById(R.id.dosyaturu);
            nameText = (TextView) itemView.findViewById(R.id.dosyaadi);

            // The holder registers itself once, when it is created, so no listener setup is needed
            // on each bind.
            itemView.setOnLongClickListener(this);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int position = getAdapterPosition();
            // NO_POSITION means the row is being removed or the layout is pending, so the tap is
            // dropped instead of indexing into links.
            if (position == RecyclerView.NO_POSITION) return;
            Link link = links.get(position);
            listener.onClick(link, position);
        }

        @Override
        public boolean onLongClick(View view) {
            int position = getAdapterPosition();
            // Returning true even when the position is gone still consumes the long press, so no
            // ordinary click follows it.
            if (position == RecyclerView.NO_POSITION) return true;
            listener.onItemLongClick(position);
            return true;
        }
    }



    public interface LinkListesiListener {
        void onClick(Link link, int position);
        void onDetailClick(Link link, int position);
        void onItemLongClick(int position);
    }


}
