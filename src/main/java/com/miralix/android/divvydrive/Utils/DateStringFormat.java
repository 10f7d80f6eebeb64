/*
 * Reads and writes date texts. parse tries the server's "/Date(ms)/" form first and then each
 * pattern of KALIPLAR in order, and DateBetweenNow and DateCompare build on it with different time
 * zones. convertDate and format produce the texts the pickers and default dates use.
 */
package com.miralix.android.divvydrive.Utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date texts of the sharing screens: the pickers' "dd/MM/yyyy HH:mm" (or with dots), the
 * "yyyy-MM-dd HH:mm:ss" default end date and the server's "/Date(ms)/".
 */
public class DateStringFormat {

    /**
     * Each text is tried against these patterns in order; a format added here is picked up by
     * parse.
     */
    public static final String[] KALIPLAR = {
            "dd/MM/yyyy HH:mm:ss", "dd/MM/yyyy HH:mm", "dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm",
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "dd/MM/yyyy", "dd.MM.yyyy", "yyyy-MM-dd"};

    /**
     * Two digits for a day, month, hour or minute: 5 gives "05", 12 gives "12".
     */
    public String convertDate(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * The current time in the given pattern.
     */
    public String format(String pattern) {
        // Locale.ROOT keeps the output independent of the device language.
        return new SimpleDateFormat(pattern, Locale.ROOT).format(new Date());
    }

    /**
     * Whole hours from now to the given date and time (device time zone); -1 when the text is not
     * a date or the moment has passed.
     */
    public int DateBetweenNow(String date) {
        Date tarih = parse(date, TimeZone.getDefault());
        if (tarih == null) {
            return -1;
        }
        long fark = tarih.getTime() - System.currentTimeMillis();
        if (fark < 0) {
            return -1;
        }
        // Integer division drops the remainder: 90 minutes ahead gives 1 and 59 minutes gives 0.
        // The min call keeps very distant dates from overflowing the int cast.
        return (int) Math.min(Integer.MAX_VALUE, fark / (60L * 60L * 1000L));
    }

    /**
     * True while the given end date is still ahead. Texts are read as the app writes server dates
     * (CommonFeaturesController.createDateFormat, GMT+3); a text that is not a date gives false.
     */
    public boolean DateCompare(String date) {
        Date tarih = parse(date, TimeZone.getTimeZone("GMT+3"));
        return tarih != null && tarih.getTime() > System.currentTimeMillis();
    }

    public Date parse(String date, TimeZone zone) {
        if (date == null) {
            return null;
        }
        String metin = date.trim();
        if (metin.contains("Date(")) {
            try {
                String sayi = metin.substring(metin.indexOf('(') + 1, metin.indexOf(')'));
                // "/Date(1700000000000+0300)/": the offset does not change the instant.
                int isaret = Math.max(sayi.lastIndexOf('+'), sayi.lastIndexOf('-'));
                // Testing isaret > 0 rather than >= 0 leaves a leading minus in place, so a
                // negative millisecond count still parses.
                if (isaret > 0) {
                    sayi = sayi.substring(0, isaret);
                }
                return new Date(Long.parseLong(sayi));
            } catch (RuntimeException e) {
                return null;
            }
        }
        for (String kalip : KALIPLAR) {
            SimpleDateFormat format = new SimpleDateFormat(kalip, Locale.ROOT);
            // Strict reading rejects out-of-range parts such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            format.setTimeZone(zone);
            // The whole text must be read: a shorter pattern does not match a longer text.
            ParsePosition konum = new ParsePosition(0);
            Date tarih = format.parse(metin, konum);
            // A text without a time fails the time patterns and is matched by a date-only pattern,
            // giving midnight in the given zone.
            if (tarih != null && konum.getIndex() == metin.length()) {
                return tarih;
            }
        }
        return null;
    }
}
