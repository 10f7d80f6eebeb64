/*
 * Drawer arrow icon with a round badge drawn over its top-right area. draw() paints the arrow from
 * the superclass first and then the badge, so the badge sits on top. The setters change the Paint
 * objects or fields that draw() reads, and they call invalidateSelf() only when the value actually
 * changes.
 */
package com.miralix.android.divvydrive.Utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;

import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;

import java.util.Objects;

public class BadgeDrawerArrowDrawable extends DrawerArrowDrawable {

    public Paint backgroundPaint;
    public Paint textPaint;

    public String text;
    public boolean enabled = true;

    public BadgeDrawerArrowDrawable(Context context) {
        super(context);

        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.RED);
        backgroundPaint.setAntiAlias(true);

        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // Text size is 30% of the intrinsic height and is fixed at construction; later bounds
        // changes do not rescale it.
        textPaint.setTextSize(getIntrinsicHeight() * 0.3f);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        // When the badge is disabled, only the arrow is shown.
        if (!enabled) {
            return;
        }
        Rect bounds = getBounds();

        // The badge centre sits at 85% of the width and 15% of the height. With 100x100 bounds the
        // circle is centred at (85, 15) with radius 30, so it reaches past the right and top
        // edges.
        float x = bounds.width() * 0.85f;
        float y = bounds.height() * 0.15f;

        canvas.drawCircle(x, y, bounds.width() * 0.3f, backgroundPaint);
        // Null or empty text draws the circle with no label.
        if (text != null && text.length() != 0) {
            Rect textBounds = new Rect();
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Moves the baseline down by half the measured text height so the glyphs sit roughly
            // centred on y. The division is integer, so a height of 11 gives an offset of 5.
            canvas.drawText(text, x, y + textBounds.height() / 2, textPaint);
        }
    }


    /**
     * A redraw is requested only on an actual change.
     */
    public void setBackgroundColor(int backgroundColor) {
        if (backgroundPaint.getColor() != backgroundColor) {
            backgroundPaint.setColor(backgroundColor);
            invalidateSelf();
        }
    }

    public int getBackgroundColor() {
        return backgroundPaint.getColor();
    }

    public void setTextColor(int textColor) {
        if (textPaint.getColor() != textColor) {
            textPaint.setColor(textColor);
            invalidateSelf();
        }
    }

    public int getTextColor() {
        return textPaint.getColor();
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        if (!Objects.equals(this.text, text)) {
            this.text = text;
            invalidateSelf();
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        if (this.enabled != enabled) {
            this.enabled = enabled;
            invalidateSelf();
        }
    }
}
