/*
 * Formats the current time or a given Date with fixed patterns, and parses text back to a Date.
 * Each call builds a new SimpleDateFormat in the China locale, so no formatter instance is shared
 * between threads. A null Date formats to an empty string, and null or unparsable text parses to
 * null.
 */
package com.cymefen.sso.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting and parsing. Full times use "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    public static final String FULL = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Current time, yyyy-MM-dd HH:mm:ss. */
    public static String currentStringDate() {
        return format(FULL, new Date());
    }

    /** Current day, yyyy-MM-dd. */
    public static String currentStringDates() {
        return format("yyyy-MM-dd", new Date());
    }

    /**
     * Gives the same text as currentStringDate and nowTimes.
     */
    public static String nowTime() {
        return format(FULL, new Date());
    }

    public static String nowTimes() {
        return format(FULL, new Date());
    }

    /** Current hour and minute, HH:mm. */
    public static String nowTimeHM() {
        return format("HH:mm", new Date());
    }

    /** Parses yyyy-MM-dd HH:mm:ss (or yyyy-MM-dd); null when the text is neither. */
    public static Date parse(String text) {
        if (text == null) {
            return null;
        }
        // The full pattern is tried first, and text holding only a day falls through to the
        // day-only pattern, which gives midnight of that day.
        try {
            return new SimpleDateFormat(FULL, Locale.CHINA).parse(text.trim());
        } catch (ParseException e) {
            try {
                // parse(String) reads only the leading characters it needs, so any trailing part
                // that made the full pattern fail is ignored here, such as a time written without
                // seconds.
                return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text.trim());
            } catch (ParseException e1) {
                return null;
            }
        }
    }

    public static Date toDate(long millis) {
        return new Date(millis);
    }

    public static long toLong(Date date) {
        // A null date maps to 0, the same value a Date at the epoch gives.
        return date == null ? 0 : date.getTime();
    }

    /** yyyy-MM-dd HH:mm:ss */
    public static String toString(Date date) {
        return date == null ? "" : format(FULL, date);
    }

    /** yyyy-MM-dd HH:mm */
    public static String toStrings(Date date) {
        return date == null ? "" : format("yyyy-MM-dd HH:mm", date);
    }
}
