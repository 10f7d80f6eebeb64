/*
 * Stand-in for the AnyChart Android library (package com.anychart), which is not served on Maven
 * Central. Written from this app's call sites; only the members the app uses. The real library
 * renders in a WebView; this one draws the pie on a Canvas.
 */
package com.anychart.chart.common.dataentry;

public class ValueDataEntry extends DataEntry {

    public ValueDataEntry(String x, Number value) {
        this.x = x;
        this.value = value;
    }
}
