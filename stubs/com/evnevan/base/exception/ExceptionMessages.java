/*
 * Replacement for the maker's ExceptionMessages, written from its callers.
 */
package com.evnevan.base.exception;

import org.eclipse.osgi.util.NLS;

/**
 * The texts of the platform's logged errors.
 */
public final class ExceptionMessages {

    public static String BASE_1;
    public static String DEVICEMODULES_4;
    public static String UI_6;
    public static String UI_7;
    public static String DCM_4;
    public static String DCM_5;

    static {
        NLS.initializeMessages("com.evnevan.base.exception.messages", ExceptionMessages.class);
    }

    private ExceptionMessages() {
    }
}
