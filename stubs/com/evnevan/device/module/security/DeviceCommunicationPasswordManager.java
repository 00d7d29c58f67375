/*
 * Replacement for the maker's communication-password manager, written from its callers.
 */
package com.evnevan.device.module.security;

import com.evnevan.utils.hex.HexString;

/**
 * Holds the communication password; all zeros until one is set.
 */
public class DeviceCommunicationPasswordManager implements IDeviceCommunicationPasswordManager {

    private static final String DEFAULT = "0000000000000000";

    private volatile HexString password = new HexString(DEFAULT);

    @Override
    public HexString getCommunicationPassword() {
        return password;
    }

    @Override
    public void setCommunicationPassword(final HexString newPassword) {
        password = newPassword;
    }

    @Override
    public void resetCalculation() {
        password = new HexString(DEFAULT);
    }
}
