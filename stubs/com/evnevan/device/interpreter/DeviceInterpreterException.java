/*
 * Stand-in for the device: the scanner's exception, written from its callers.
 */
package com.evnevan.device.interpreter;

/**
 * A scan failed.
 */
public class DeviceInterpreterException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String userMessage;

    /**
     * @param userMessage the text shown to the user
     * @param cause the cause
     */
    public DeviceInterpreterException(final String userMessage, final Throwable cause) {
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
