/*
 * Stand-in for AndroidPdfViewer (package com.github.barteksc.pdfviewer), which is not served on
 * Maven Central and renders through a native PDFium library that cannot load on the JVM. Written
 * from this app's call sites; only the members the app uses. Pages are rendered with the
 * platform's android.graphics.pdf.PdfRenderer.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/** Shows every page of a PDF, one under the other, scaled to the view's width. */
public class PDFView extends ScrollView {

    private static final String TAG = "PDFView";
    private final LinearLayout pages;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pages = new LinearLayout(context);
        pages.setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(Color.LTGRAY);
        addView(pages, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** The PDF at this path in the app's assets. */
    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public class Configurator {

        private final String assetName;

        Configurator(String assetName) {
            this.assetName = assetName;
        }

        /** Renders the pages off the main thread and shows them when done. */
        public void load() {
            final int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final List<Bitmap> rendered = render(assetName, width);
                    post(new Runnable() {
                        @Override
                        public void run() {
                            show(rendered);
                        }
                    });
                }
            }, "pdf-render").start();
        }
    }

    private List<Bitmap> render(String assetName, int width) {
        List<Bitmap> result = new ArrayList<>();
        File copy = new File(getContext().getCacheDir(), "pdfview-" + assetName.replace('/', '_'));
        try {
            try (InputStream in = getContext().getAssets().open(assetName);
                 OutputStream out = new FileOutputStream(copy)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
                        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        result.add(bitmap);
                    }
                }
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot show " + assetName + ": " + e);
        } finally {
            copy.delete();
        }
        return result;
    }

    private void show(List<Bitmap> rendered) {
        pages.removeAllViews();
        int gap = (int) (4 * getResources().getDisplayMetrics().density);
        for (Bitmap bitmap : rendered) {
            ImageView image = new ImageView(getContext());
            image.setAdjustViewBounds(true);
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image.setImageBitmap(bitmap);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = gap;
            pages.addView(image, params);
        }
    }
}
