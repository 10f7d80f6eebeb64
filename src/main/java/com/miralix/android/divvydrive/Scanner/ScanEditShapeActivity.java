/*
 * The page path arrives in EXTRA_IMAGE_PATH and is decoded at no more than 2048 pixels a side; a
 * page that cannot be decoded cancels the activity at once. After layout, placePage sizes the
 * image and a same-sized overlay bitmap. It then creates four DraggableCorner objects in top-left,
 * top-right, bottom-right, bottom-left order and draws the outline. redrawLines draws into the
 * overlay from each corner's getRealPoint, while straightenPage works in page pixels from
 * getPoint. Saving writes the straightened page through GallerySaveExpert and returns its path
 * under the same key.
 */
package com.miralix.android.divvydrive.Scanner;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.miralix.android.divvydrive.R;
import com.miralix.android.divvydrive.Scanner.utils.GallerySaveExpert;
import com.miralix.android.divvydrive.Scanner.views.DraggableCorner;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows a taken page with four draggable corners; saving straightens the marked quadrilateral into
 * a rectangle, stores it in the gallery and returns its path in EXTRA_IMAGE_PATH.
 */
public class ScanEditShapeActivity extends AppCompatActivity {
    /**
     * One key serves both ways: the raw capture path comes in under it, and the cropped page path
     * goes back to CameraActivity under it.
     */
    public static final String EXTRA_IMAGE_PATH = "imagePath";
    /**
     * Longest side of the decoded page, to keep the bitmap small enough for memory.
     */
    public static final int MAX_IMAGE_SIZE = 2048;

    public ConstraintLayout container;
    public ImageView scanImage, linesView;
    public TextView saveText, cancelText;
    /**
     * bitmap is the decoded page at page size; linesBitmap is the transparent outline overlay at
     * display size.
     */
    public Bitmap bitmap, linesBitmap;
    public Paint linePaint;
    /**
     * The order is top-left, top-right, bottom-right, bottom-left; redrawLines and straightenPage
     * both index into it by that order.
     */
    public List<DraggableCorner> corners = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_edit_shape);

        container = findViewById(R.id.container);
        scanImage = findViewById(R.id.scan_image);
        linesView = findViewById(R.id.scan_lines);
        saveText = findViewById(R.id.scan_save);
        cancelText = findViewById(R.id.scan_cancel);

        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setColor(getResources().getColor(R.color.colorAccent));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6f);

        bitmap = decodePage(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        // decodePage returns null for a missing path or an undecodable file; cancelling means
        // CameraActivity adds nothing.
        if (bitmap == null) {
            Toast.makeText(this, R.string.not_success, Toast.LENGTH_SHORT).show();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        saveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePage();
            }
        });
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // Posting defers placePage until after layout, so the container usually has its real size
        // by then.
        container.post(new Runnable() {
            @Override
            public void run() {
                placePage();
            }
        });
    }

    public static Bitmap decodePage(String path) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This first pass reads only the dimensions and allocates no pixels.
        BitmapFactory.decodeFile(path, bounds);
        int sample = 1;
        // The factor doubles until both sides fit. A 4160x3120 capture gives 2080 at factor 2,
        // still over 2048, so factor 4 yields 1040x780.
        while (bounds.outWidth / sample > MAX_IMAGE_SIZE || bounds.outHeight / sample > MAX_IMAGE_SIZE) {
            sample *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        // decodeFile returns null if the file can't be decoded, and onCreate handles that.
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * Fits the page into the container at its top-left corner (where the corners are measured
     * from) and puts a corner a tenth inside each edge.
     */
    public void placePage() {
        // If the container reports no size yet, the screen size is used instead.
        int containerWidth = container.getWidth() > 0 ? container.getWidth() : getResources().getDisplayMetrics().widthPixels;
        int containerHeight = container.getHeight() > 0 ? container.getHeight() : getResources().getDisplayMetrics().heightPixels;
        // The smaller ratio fits the whole page. A 1040x780 page in a 1080x1600 container gives
        // ratios 1.038 and 2.05, so it is shown at 1080x810.
        double scale = Math.min((double) containerWidth / bitmap.getWidth(), (double) containerHeight / bitmap.getHeight());
        // The floor of 1 keeps Bitmap.createBitmap below from getting a zero size, which it
        // rejects.
        int displayWidth = Math.max(1, (int) (bitmap.getWidth() * scale));
        int displayHeight = Math.max(1, (int) (bitmap.getHeight() * scale));

        scanImage.setImageBitmap(bitmap);
        scanImage.getLayoutParams().width = displayWidth;
        scanImage.getLayoutParams().height = displayHeight;
        scanImage.requestLayout();

        // The overlay has exactly the displayed size, so lines drawn in display pixels sit over
        // the image.
        linesBitmap = Bitmap.createBitmap(displayWidth, displayHeight, Bitmap.Config.ARGB_8888);
        linesView.setImageBitmap(linesBitmap);
        linesView.getLayoutParams().width = displayWidth;
        linesView.getLayoutParams().height = displayHeight;
        linesView.requestLayout();

        // The insets are in page pixels: 1040x780 gives insets of 104 and 78, placing the corners
        // at (104,78), (936,78), (936,702) and (104,702).
        int insetX = bitmap.getWidth() / 10;
        int insetY = bitmap.getHeight() / 10;
        Point[] start = {
                new Point(insetX, insetY),
                new Point(bitmap.getWidth() - insetX, insetY),
                new Point(bitmap.getWidth() - insetX, bitmap.getHeight() - insetY),
                new Point(insetX, bitmap.getHeight() - insetY)};
        // Corners from an earlier placement are disposed before new ones replace them.
        for (DraggableCorner corner : corners) {
            corner.dispose();
        }
        corners.clear();
        List<DraggableCorner> placed = new ArrayList<>();
        for (Point point : start) {
            // Each corner gets its page point together with both the page and the display sizes.
            placed.add(new DraggableCorner(this, point, bitmap.getWidth(), bitmap.getHeight(), displayWidth, displayHeight));
        }
        corners.addAll(placed);
        redrawLines();
    }

    /**
     * Draws the quadrilateral through the four corners (top-left, top-right, bottom-right,
     * bottom-left) over the page.
     */
    public void redrawLines() {
        // Nothing is drawn before placePage has created the overlay and all four corners.
        if (linesBitmap == null || corners.size() < 4) {
            return;
        }
        Canvas canvas = new Canvas(linesBitmap);
        // Clearing with CLEAR mode makes the overlay fully transparent, so old outlines don't pile
        // up.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        Path path = new Path();
        for (int i = 0; i < corners.size(); i++) {
            Point p = corners.get(i).getRealPoint();
            if (i == 0) {
                path.moveTo(p.x, p.y);
            } else {
                path.lineTo(p.x, p.y);
            }
        }
        // close() adds the edge from bottom-left back to top-left.
        path.close();
        canvas.drawPath(path, linePaint);
        // The bitmap changed in place, so the view must be invalidated to show it.
        linesView.invalidate();
    }

    /**
     * Maps the marked quadrilateral (in page pixels) onto a rectangle as wide as its longer
     * horizontal edge and as high as its longer vertical edge.
     */
    public Bitmap straightenPage() {
        Point tl = corners.get(0).getPoint(), tr = corners.get(1).getPoint(), br = corners.get(2).getPoint(), bl = corners.get(3).getPoint();
        // The longer of each pair of opposite edges is taken, so no side shrinks. The corners
        // (104,78), (936,78), (936,702) and (104,702) give 832x624.
        int width = (int) Math.max(Math.hypot(tr.x - tl.x, tr.y - tl.y), Math.hypot(br.x - bl.x, br.y - bl.y));
        int height = (int) Math.max(Math.hypot(bl.x - tl.x, bl.y - tl.y), Math.hypot(br.x - tr.x, br.y - tr.y));
        // Corners dragged onto one spot would give a zero size, which createBitmap rejects.
        width = Math.max(1, width);
        height = Math.max(1, height);
        float[] source = {tl.x, tl.y, tr.x, tr.y, br.x, br.y, bl.x, bl.y};
        float[] target = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        // With four point pairs, setPolyToPoly builds a perspective mapping that sends each marked
        // corner to the matching rectangle corner.
        matrix.setPolyToPoly(source, 0, target, 0, 4);
        Bitmap page = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(page);
        // White fills any part of the rectangle that the mapped page does not cover.
        canvas.drawColor(Color.WHITE);
        // Bitmap filtering smooths the pixels that are resampled during the warp.
        canvas.drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return page;
    }

    public void savePage() {
        // Saving does nothing until placePage has created the four corners.
        if (corners.size() < 4) {
            return;
        }
        String path = GallerySaveExpert.writePhotoFile(straightenPage(), "Tarama", getString(R.string.application_name), Bitmap.CompressFormat.JPEG, true, this);
        if (path == null) {
            // On a failed write the activity stays open, so the user can try again or cancel.
            Toast.makeText(this, R.string.not_success, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent result = new Intent();
        result.putExtra(EXTRA_IMAGE_PATH, path);
        setResult(RESULT_OK, result);
        finish();
    }
}
