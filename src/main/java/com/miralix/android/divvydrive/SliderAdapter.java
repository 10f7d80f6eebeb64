/*
 * Pages a ViewPager through a list of OrtakMedyaModel items, inflating one slide1 view per page
 * and showing its title, description and image. instantiateItem builds the page, adds it to the
 * container and returns the view itself as the page key, which isViewFromObject compares by
 * identity and destroyItem removes. The title or description areas are hidden according to whether
 * their text contains "empty", and the image comes from Base64-decoded bytes loaded by Glide.
 * ViewHolder is a separate RecyclerView holder that looks up four views by id.
 */
package com.miralix.android.divvydrive;

import android.app.Activity;
import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.miralix.android.divvydrive.Model.OrtakMedyaModel;

import java.util.List;

public class SliderAdapter extends PagerAdapter {
    public Activity activity;
    public List<OrtakMedyaModel> items;

    public SliderAdapter(List<OrtakMedyaModel> items, Activity activity) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so no page is ever requested from it.
        return items != null ? items.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Holds because instantiateItem returns the inflated view itself as the key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.slide1, container, false);

        TextView baslik = view.findViewById(R.id.baslik);
        TextView aciklama = view.findViewById(R.id.aciklama);
        ImageView image = view.findViewById(R.id.image);
        ScrollView aciklamaScrollView = view.findViewById(R.id.aciklamaScrollView);
        LinearLayout bottomLinear = view.findViewById(R.id.bottomLinear);

        // The substring checks are case-sensitive: both marked hides the whole bottom area, a
        // marked title shows only the description, and a marked description shows only the title;
        // with neither marked no branch runs and the layout's default visibility applies.
        if (items.get(position).getBaslik().contains("empty") &&
                items.get(position).getAciklama().contains("empty"))
            bottomLinear.setVisibility(View.GONE);
        else if (items.get(position).getBaslik().contains("empty") &&
                !items.get(position).getAciklama().contains("empty")) {
            bottomLinear.setVisibility(View.VISIBLE);
            baslik.setVisibility(View.GONE);
            aciklamaScrollView.setVisibility(View.VISIBLE);
        } else if (!items.get(position).getBaslik().contains("empty") &&
                items.get(position).getAciklama().contains("empty")) {
            bottomLinear.setVisibility(View.VISIBLE);
            baslik.setVisibility(View.VISIBLE);
            aciklamaScrollView.setVisibility(View.GONE);
        }

        // Text is set even on hidden views, so a marker text is still present, just not visible.
        baslik.setText(items.get(position).getBaslik());
        aciklama.setText(items.get(position).getAciklama());
        // Lets a long description scroll inside its own TextView.
        aciklama.setMovementMethod(new ScrollingMovementMethod());

        // The file field holds Base64 image data; Glide decodes the bytes into a bitmap and fills
        // the ImageView asynchronously.
        byte[] bytes = Base64.decode(items.get(position).getDosya(), Base64.DEFAULT);
        Glide.with(activity).asBitmap().load(bytes).into(image);

        // The adapter itself must attach the page to the container, because the pager does not add
        // it.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView adi, aciklama;
        public ImageButton detay;
        public LinearLayout bottomLinear;

        public ViewHolder(View itemView) {

            super(itemView);
            adi = itemView.findViewById(R.id.adi);
            aciklama = itemView.findViewById(R.id.aciklama);
            detay = itemView.findViewById(R.id.detay);
            bottomLinear = itemView.findViewById(R.id.bottomLinear);
        }

    }
}
