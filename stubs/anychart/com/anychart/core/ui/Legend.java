/*
 * Stand-in for the AnyChart Android library (package com.anychart), which is not served on Maven
 * Central. Written from this app's call sites; only the members the app uses. The real library
 * renders in a WebView; this one draws the pie on a Canvas.
 */
package com.anychart.core.ui;

import com.anychart.enums.Align;
import com.anychart.enums.LegendLayout;

/** Legend settings of a chart: its side ("top" or "bottom"), item layout and alignment. */
public class Legend {

    private String position = "bottom";
    private boolean drag = false;
    private LegendLayout itemsLayout = LegendLayout.HORIZONTAL_EXPANDABLE;
    private Align align = Align.CENTER;

    public Legend position(String position) {
        this.position = position;
        return this;
    }

    /** The drawn legend cannot be dragged; the flag is kept only. */
    public Legend drag(Boolean drag) {
        this.drag = drag;
        return this;
    }

    public Legend itemsLayout(LegendLayout itemsLayout) {
        this.itemsLayout = itemsLayout;
        return this;
    }

    public Legend align(Align align) {
        this.align = align;
        return this;
    }

    public String getPosition() {
        return position;
    }

    public LegendLayout getItemsLayout() {
        return itemsLayout;
    }

    public Align getAlign() {
        return align;
    }
}
