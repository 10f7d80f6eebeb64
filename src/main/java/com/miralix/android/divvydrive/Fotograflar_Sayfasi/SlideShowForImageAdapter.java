/*
 * Pager adapter showing one zoomable image per file, each downloaded over HTTP in the background.
 * instantiateItem inflates a page, starts an ImageLoaderTask and stores the task as the page's
 * tag. The page joins the container only when the task decodes a bitmap, back on the UI thread.
 * destroyItem removes the page and cancels its task through that tag. Tapping an image toggles an
 * activity-level layout, and each new page hides the shared floating action button.
 */
package com.miralix.android.divvydrive.Fotograflar_Sayfasi;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.miralix.android.divvydrive.File_Folder;
import com.miralix.android.divvydrive.MainActivity;
import com.miralix.android.divvydrive.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class SlideShowForImageAdapter extends PagerAdapter {
    /**
     * Its size is the page count, and each page position indexes into it for the image address.
     */
    public ArrayList<File_Folder> files;
    public LayoutInflater inflater;
    public Activity activity;
    public RelativeLayout featuresLayout;

    public SlideShowForImageAdapter(Activity activity, ArrayList<File_Folder> files) {
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.files = files;
    }

    @Override
    public int getCount() {
        return this.files.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own root view, which is what instantiateItem returns.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View viewLayout = inflater.inflate(R.layout.slideshow_item_image, container, false);
        // Hidden on every page creation, not only the first.
        MainActivity.fab.hide();
        // execute returns the task itself, so the tag holds the ImageLoaderTask that destroyItem
        // later cancels.
        viewLayout.setTag(R.id.imageView, new ImageLoaderTask(position, viewLayout, container).execute());
        // The page is not in the container yet; onPostExecute adds it once the image arrives.
        return viewLayout;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        // cancel(false) lets a running download finish but skips onPostExecute, so a destroyed
        // page is not added back.
        Object task = ((View) object).getTag(R.id.imageView);
        if (task instanceof ImageLoaderTask)
            ((ImageLoaderTask) task).cancel(false);
    }

    /**
     * Per-page loader: onPreExecute configures the view on the UI thread, doInBackground fills the
     * bitmap field, and onPostExecute attaches the result.
     */
    public class ImageLoaderTask extends AsyncTask<String, Void, Void> {
        public SubsamplingScaleImageView imageView;
        public Bitmap bitmap;
        public int position;
        public ViewGroup container;
        public View view;

        public ImageLoaderTask(int position, View view, ViewGroup container) {
            this.position = position;
            this.view = view;
            this.container = container;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();

            imageView = view.findViewById(R.id.imageView);
            // Allows zoom up to 50x, and a double tap zooms to 2x; tile decoding runs on the
            // shared thread pool.
            imageView.setMaxScale(50);
            imageView.setDoubleTapZoomScale(2);
            imageView.setExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            imageView.setQuickScaleEnabled(true);
            imageView.setDrawingCacheEnabled(true);

            // Looked up from the activity, so every page toggles the same layout.
            featuresLayout = activity.findViewById(R.id.ozellikler_linear);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap flips between visible and gone; an invisible layout counts as not
                    // gone and becomes gone.
                    if (featuresLayout.getVisibility() == View.GONE)
                        featuresLayout.setVisibility(View.VISIBLE);
                    else
                        featuresLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public Void doInBackground(String... strings) {
            HttpURLConnection urlConnection = null;
            InputStream input = null;
            try {
                // Uses the thumbnail path of the file at this page's position; the varargs
                // argument is not read.
                URL url = new URL(files.get(position).getThumbnailYolu());
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setDoInput(true);
                urlConnection.connect();

                input = urlConnection.getInputStream();
                // Stays null if decoding fails or an exception is caught below, which keeps the
                // page out of the container.
                bitmap = BitmapFactory.decodeStream(input);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (input != null)
                        input.close();
                    if (urlConnection != null) {
                        urlConnection.getInputStream().close();
                        urlConnection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        public void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // With a null bitmap the view is never added, so the page stays empty.
            if (bitmap != null && imageView != null && container != null && view != null) {
                imageView.setImage(ImageSource.bitmap(bitmap));
                // Index 0 places the page beneath any children already in the container.
                container.addView(view, 0);
            }
        }
    }
}
