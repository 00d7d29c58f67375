/*
 * Stand-in for the device: the device's exception, written from its callers.
 */
package com.evnevan.device.module.exception;

/**
 * A device operation failed.
 */
public class DeviceException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String userMessage;

    /**
     * @param userMessage the text shown to the user
     * @param cause the cause, or null
     */
    public DeviceException(final String userMessage, final Throwable cause) {
        super(userMessage, cause);
        this.userMessage = userMessage;
    }

    /**
     * @return the text shown to the user
     */
    public String getUserMessage() {
        return userMessage;
    }
}
