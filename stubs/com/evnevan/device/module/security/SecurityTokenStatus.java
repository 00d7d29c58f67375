/*
 * Replacement for the maker's SecurityTokenStatus, written from its callers.
 */
package com.evnevan.device.module.security;

/**
 * How a security token (the user password) is set.
 */
public enum SecurityTokenStatus {

    /** No password. */
    OFF(1),
    /** The default password. */
    DEFAULT(2),
    /** A password of the user. */
    USER(3);

    private final int id;

    SecurityTokenStatus(final int id) {
        this.id = id;
    }

    /**
     * @return the id that is stored
     */
    public int getId() {
        return id;
    }

    /**
     * @param id a stored id
     * @return the status of that id, or null for an unknown one
     */
    public static SecurityTokenStatus getByID(final int id) {
        for (final SecurityTokenStatus status : values()) {
            if (status.id == id) {
                return status;
            }
        }
        return null;
    }
}
