/*
 * Replacement for the maker's SystemProfileDeleteException, written from its callers.
 */
package com.evnevan.dcm.profile.manager;

/**
 * A system profile can't be deleted.
 */
public class SystemProfileDeleteException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * @param message what was refused
     */
    public SystemProfileDeleteException(final String message) {
        super(message);
    }
}
