/*
 * Stand-in for the device: the device's login exception, written from its callers.
 */
package com.evnevan.device.module.exception;

/**
 * The device refused the communication password.
 */
public class DeviceLoginException extends DeviceException {

    private static final long serialVersionUID = 1L;

    /**
     * @param userMessage the text shown to the user
     */
    public DeviceLoginException(final String userMessage) {
        super(userMessage, null);
    }
}
