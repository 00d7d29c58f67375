/*
 * Replacement for the maker's S4Locale, written from its callers.
 */
package com.evnevan.utils.locale;

import java.text.DateFormat;
import java.text.SimpleDateFormat;

/**
 * The formats the views show.
 */
public final class S4Locale {

    private S4Locale() {
    }

    /**
     * @return a short date and time format with a 24-hour clock, such as 15.12.26 22:21
     */
    public static DateFormat getDateTimeFormatterShort() {
        return new SimpleDateFormat("dd.MM.yy HH:mm");
    }
}
