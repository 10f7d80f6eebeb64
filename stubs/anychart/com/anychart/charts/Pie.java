/*
 * Stand-in for the AnyChart Android library (package com.anychart), which is not served on Maven
 * Central. Written from this app's call sites; only the members the app uses. The real library
 * renders in a WebView; this one draws the pie on a Canvas.
 */
package com.anychart.charts;

import com.anychart.chart.common.dataentry.DataEntry;
import com.anychart.core.ui.Legend;

import java.util.ArrayList;
import java.util.List;

/** A pie chart's data and settings; AnyChartView draws it. */
public class Pie {

    private final List<DataEntry> data = new ArrayList<>();
    private final Legend legend = new Legend();
    private String container;
    private boolean credits = true;
    private boolean tooltip = true;
    private boolean animation = false;

    public void data(List<DataEntry> data) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
    }

    public Legend legend() {
        return legend;
    }

    /** The real library names the HTML element it draws into; here the name is only kept. */
    public void container(String container) {
        this.container = container;
    }

    /** This stand-in draws no credits line; the flag is kept only. */
    public void credits(Boolean credits) {
        this.credits = credits;
    }

    /** This stand-in shows no tooltips; the flag is kept only. */
    public void tooltip(Boolean tooltip) {
        this.tooltip = tooltip;
    }

    /** When on, the slices sweep in once the chart is set on a view. */
    public void animation(Boolean animation) {
        this.animation = animation;
    }

    public List<DataEntry> getData() {
        return data;
    }

    public boolean isAnimated() {
        return animation;
    }
}
