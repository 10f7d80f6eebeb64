/*
 * Backs a RecyclerView of chosen files, given as Uri items, showing each file's name, a thumbnail
 * or extension icon, and a remove button. Binding turns each Uri into a filesystem path, loads
 * image files through Picasso, and looks up a drawable for other types. The remove button only
 * reports the row position to the listener. The listener owns the list and hands a new one back
 * through refreshAdapter.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.miralix.android.divvydrive.Fotograflar_Sayfasi.SquareImageView;
import com.miralix.android.divvydrive.Utils.UriUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Locale;

public class ExtensionFileAdapter extends RecyclerView.Adapter<ExtensionFileAdapter.ViewHolder>{

    public ArrayList items;
    public Activity activity;
    public ExtensionContentListenerList listener;


    public ExtensionFileAdapter(Activity activity, ArrayList items, ExtensionContentListenerList listener){
        this.items = items;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public int getItemCount(){
        if (items != null && items.size() > 0) {
            return items.size();
        }else{
            return 0;
        }
    }

    /**
     * Swaps the list reference and redraws every row, which also rebinds the positions captured by
     * the remove buttons.
     */
    public void refreshAdapter(ArrayList items){
        this.items = items;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.extension_file_list_items, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ExtensionFileAdapter.ViewHolder holder, int position) {


            // items is a raw list, so any element that is not a Uri fails this cast.
            Uri uri = (Uri) items.get(position);
            // Storage documents go through CommonFeaturesController.getPath instead, replacing the
            // first result. If no path is found, only the remove button is bound.
            String path = UriUtils.getPathFromUri(activity, uri);
            if (UriUtils.isExternalStorageDocument(uri)) {
                path = CommonFeaturesController.getPath(activity, uri);
            }

            if (path != null) {
                String fileName = path.substring(path.lastIndexOf("/") + 1);
                java.io.File file = new java.io.File(path);
                // A zero length, which java.io.File also reports for a path that does not exist,
                // clears the row. The Picasso request is cancelled so a recycled view does not
                // later receive an old image.
                if (file.length() > 0 && path.length() > 0 && fileName != null && fileName.length() > 0) {
                    holder.fileName.setText(fileName);
                    // This takes the text after the last dot, lowercased, so "Scan.PNG" gives
                    // "png". A name with no dot yields the whole name, because lastIndexOf returns
                    // -1 and -1 + 1 is 0.
                    String fileExt = fileName.substring(fileName.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);

                    if (fileExt.equals("jpg") || fileExt.equals("jpeg") || fileExt.equals("png") || fileExt.equals("bmp")) {
                        Picasso.get().load(file).resize(100,100).into(holder.image);
                    }else {

                        // Icon drawable named after the extension, falling back to a generic one
                        int id = activity.getResources().getIdentifier(fileExt, "drawable", activity.getPackageName());
                        // getIdentifier returns 0 when no drawable carries that name.
                        if (id == 0) {
                            id = activity.getResources().getIdentifier("unknown", "drawable", activity.getPackageName());
                        }

                        holder.image.setImageResource(id);
                    }

                } else {
                    Picasso.get().cancelRequest(holder.image);
                    holder.fileName.setText("");
                    holder.image.setImageDrawable(null);
                }
        }

                // position is fixed at bind time. The adapter never changes items itself, so the
                // listener must remove the entry and call refreshAdapter for later rows to report
                // their new positions.
                holder.closeIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                            listener.removeItem(position);
                    }
                });

    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        public SquareImageView image;
        public TextView fileName;
        public ImageButton closeIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            image = (SquareImageView) itemView.findViewById(R.id.image);
            fileName = (TextView) itemView.findViewById(R.id.dosyaAdi);
            closeIcon = (ImageButton) itemView.findViewById(R.id.close_icon);
        }
    }

    public interface ExtensionContentListenerList{
        void removeItem(int removePosition);
    }
}
