/*
 * Stand-in for the AnyChart Android library (package com.anychart), which is not served on Maven
 * Central. Written from this app's call sites; only the members the app uses. The real library
 * renders in a WebView; this one draws the pie on a Canvas.
 */
package com.anychart;

import com.anychart.charts.Pie;

public final class AnyChart {

    private AnyChart() {
    }

    public static Pie pie() {
        return new Pie();
    }
}
