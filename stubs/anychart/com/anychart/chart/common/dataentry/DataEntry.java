/*
 * Stand-in for the AnyChart Android library (package com.anychart), which is not served on Maven
 * Central. Written from this app's call sites; only the members the app uses. The real library
 * renders in a WebView; this one draws the pie on a Canvas.
 */
package com.anychart.chart.common.dataentry;

/** One point of chart data: a category name and its value. */
public class DataEntry {

    protected String x;
    protected Number value;

    public String getX() {
        return x;
    }

    public Number getValue() {
        return value;
    }
}
