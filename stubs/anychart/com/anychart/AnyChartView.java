/*
 * Stand-in for the AnyChart Android library (package com.anychart), which is not served on Maven
 * Central. Written from this app's call sites; only the members the app uses. The real library
 * renders in a WebView; this one draws the pie on a Canvas.
 */
package com.anychart;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.charts.Pie;
import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws the chart given to {@link #setChart}: a pie whose slices are the entries' shares of the
 * total, with percentages on slices of 5% or more, and a legend of colour swatches and names.
 */
public class AnyChartView extends View {

    private static final int[] PALETTE = {
            0xFF64B5F6, 0xFFEF6C00, 0xFFFFD54F, 0xFF455A64, 0xFF96A6A6,
            0xFFDD2C00, 0xFF00838F, 0xFF00BFA5, 0xFFFFA000, 0xFF8E24AA
    };

    private Pie chart;
    private View progressBar;
    private float sweep = 1f;
    private ValueAnimator animator;

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final float dp;

    public AnyChartView(Context context) {
        this(context, null);
    }

    public AnyChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dp = getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** The view shown while no chart is set; it is hidden once one is. */
    public void setProgressBar(View progressBar) {
        this.progressBar = progressBar;
        if (progressBar != null) {
            progressBar.setVisibility(chart == null ? VISIBLE : GONE);
        }
    }

    public void setChart(Pie chart) {
        this.chart = chart;
        if (progressBar != null) {
            // The progress view is hidden as soon as a chart is set; the real view keeps it until
            // its WebView has loaded the chart.
            progressBar.setVisibility(GONE);
        }
        if (animator != null) {
            animator.cancel();
        }
        sweep = 1f;
        if (chart.isAnimated()) {
            animator = ValueAnimator.ofFloat(0f, 1f);
            animator.setDuration(700);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    sweep = (Float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (320 * dp) : MeasureSpec.getSize(widthMeasureSpec);
        int height;
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        } else {
            height = width + (int) legendHeight(legendRows(width));
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (chart == null) {
            return;
        }
        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        List<List<Integer>> rows = legendRows(width);
        float legendHeight = Math.min(legendHeight(rows), getHeight() / 2f);
        boolean legendOnTop = "top".equalsIgnoreCase(chart.legend().getPosition());
        float top = getPaddingTop() + (legendOnTop ? legendHeight : 0);
        float bottom = getHeight() - getPaddingBottom() - (legendOnTop ? 0 : legendHeight);

        float size = Math.min(width, bottom - top) - 16 * dp;
        if (size > 0) {
            float cx = getPaddingLeft() + width / 2f;
            float cy = (top + bottom) / 2f;
            oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
            drawPie(canvas, cx, cy, size / 2);
        }
        // The legend is only drawn. In AnyChart, clicking a legend item hides or shows its slice;
        // nothing here reacts to touch.
        drawLegend(canvas, rows, legendOnTop ? getPaddingTop() : bottom, width);
    }

    private void drawPie(Canvas canvas, float cx, float cy, float radius) {
        List<DataEntry> data = chart.getData();
        double total = 0;
        for (DataEntry entry : data) {
            total += value(entry);
        }
        if (total <= 0) {
            slicePaint.setColor(0xFFE0E0E0);
            canvas.drawCircle(cx, cy, radius, slicePaint);
            textPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText("Veri yok", cx, cy, textPaint);
            textPaint.setTextAlign(Paint.Align.LEFT);
            return;
        }
        float start = -90f;
        for (int i = 0; i < data.size(); i++) {
            float share = (float) (value(data.get(i)) / total);
            float angle = share * 360f * sweep;
            slicePaint.setColor(PALETTE[i % PALETTE.length]);
            canvas.drawArc(oval, start, angle, true, slicePaint);
            if (share >= 0.05f && sweep >= 1f) {
                double middle = Math.toRadians(start + angle / 2);
                float lx = cx + (float) Math.cos(middle) * radius * 0.65f;
                float ly = cy + (float) Math.sin(middle) * radius * 0.65f;
                canvas.drawText(String.format(java.util.Locale.getDefault(), "%.1f%%", share * 100),
                        lx, ly - (labelPaint.ascent() + labelPaint.descent()) / 2, labelPaint);
            }
            start += angle;
        }
    }

    private void drawLegend(Canvas canvas, List<List<Integer>> rows, float top, int width) {
        List<DataEntry> data = chart.getData();
        float swatch = 10 * dp, gap = 6 * dp, itemGap = 14 * dp;
        float lineHeight = lineHeight();
        float y = top + 4 * dp;
        for (List<Integer> row : rows) {
            float rowWidth = 0;
            for (int index : row) {
                rowWidth += itemWidth(data.get(index)) + itemGap;
            }
            rowWidth -= itemGap;
            Align align = chart.legend().getAlign();
            float x = getPaddingLeft();
            if (align == Align.CENTER) {
                x += (width - rowWidth) / 2f;
            } else if (align == Align.RIGHT) {
                x += width - rowWidth;
            }
            for (int index : row) {
                slicePaint.setColor(PALETTE[index % PALETTE.length]);
                float middle = y + lineHeight / 2f;
                canvas.drawRect(x, middle - swatch / 2, x + swatch, middle + swatch / 2, slicePaint);
                canvas.drawText(label(data.get(index)), x + swatch + gap,
                        middle - (textPaint.ascent() + textPaint.descent()) / 2, textPaint);
                x += itemWidth(data.get(index)) + itemGap;
            }
            y += lineHeight;
        }
    }

    /** Splits the legend items into rows that fit the width (one item a row when vertical). */
    private List<List<Integer>> legendRows(int width) {
        List<List<Integer>> rows = new ArrayList<>();
        if (chart == null) {
            return rows;
        }
        List<DataEntry> data = chart.getData();
        boolean vertical = chart.legend().getItemsLayout() == LegendLayout.VERTICAL;
        float itemGap = 14 * dp;
        List<Integer> row = new ArrayList<>();
        float used = 0;
        for (int i = 0; i < data.size(); i++) {
            float w = itemWidth(data.get(i));
            if (!row.isEmpty() && (vertical || used + itemGap + w > width)) {
                rows.add(row);
                row = new ArrayList<>();
                used = 0;
            }
            used += (row.isEmpty() ? 0 : itemGap) + w;
            row.add(i);
        }
        if (!row.isEmpty()) {
            rows.add(row);
        }
        return rows;
    }

    private float legendHeight(List<List<Integer>> rows) {
        return rows.isEmpty() ? 0 : rows.size() * lineHeight() + 8 * dp;
    }

    private float lineHeight() {
        return Math.max(textPaint.getFontSpacing(), 14 * dp) + 4 * dp;
    }

    private float itemWidth(DataEntry entry) {
        return 16 * dp + textPaint.measureText(label(entry));
    }

    private static String label(DataEntry entry) {
        return entry.getX() == null ? "" : entry.getX();
    }

    private static double value(DataEntry entry) {
        return entry.getValue() == null ? 0 : Math.max(0, entry.getValue().doubleValue());
    }
}
