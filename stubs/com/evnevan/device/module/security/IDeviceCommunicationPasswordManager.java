/*
 * Replacement for the maker's IDeviceCommunicationPasswordManager, written from its callers.
 */
package com.evnevan.device.module.security;

import com.evnevan.utils.hex.HexString;

/**
 * Holds the password used to talk to a device.
 */
public interface IDeviceCommunicationPasswordManager {

    /**
     * @return the communication password
     */
    HexString getCommunicationPassword();

    /**
     * @param password the new communication password
     */
    void setCommunicationPassword(HexString password);

    /**
     * Returns to the default password.
     */
    void resetCalculation();
}
