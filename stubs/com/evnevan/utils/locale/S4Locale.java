/*
 * Replacement for the maker's S4Locale, written from its callers.
 */
package com.evnevan.utils.locale;

import java.text.DateFormat;

/**
 * The formats of the platform's locale.
 */
public final class S4Locale {

    private S4Locale() {
    }

    /**
     * @return a short date and time format of the default locale
     */
    public static DateFormat getDateTimeFormatterShort() {
        return DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    }
}
