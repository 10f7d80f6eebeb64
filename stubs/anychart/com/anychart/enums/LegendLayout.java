/*
 * Stand-in for the AnyChart Android library (package com.anychart), which is not served on Maven
 * Central. Written from this app's call sites; only the members the app uses. The real library
 * renders in a WebView; this one draws the pie on a Canvas.
 */
package com.anychart.enums;

/** HORIZONTAL_EXPANDABLE flows legend items left to right, wrapping onto new rows; VERTICAL puts one a row. */
public enum LegendLayout {
    HORIZONTAL_EXPANDABLE, VERTICAL
}
