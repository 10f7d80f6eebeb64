/*
 * Formats a year and month as a zero-padded "MM-year" label through a lazily created shared
 * instance.
 */
package com.miralix.android.divvydrive.Senkrnonizasyon.Models;

import android.content.Context;

public class MonthMapper {
    public static MonthMapper instance = null;

    public static MonthMapper getMonth_mapper(Context context) {
        if (instance == null) {
            instance = new MonthMapper();
        }
        return instance;
    }

    /**
     * Only months below 10 get a leading zero: month 3 yields "03-" followed by the year, and
     * month 11 yields "11-" followed by the year; no range check is applied.
     */
    public String getMonth(int year, int month) {
        String result = "";
        if (month < 10) {
            result = "0" + month + "-" + year;
        } else {
            result = month + "-" + year;
        }
        return result;
    }

}
