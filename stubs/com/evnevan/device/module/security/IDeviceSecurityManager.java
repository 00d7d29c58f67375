/*
 * Replacement for the maker's IDeviceSecurityManager, written from its callers.
 */
package com.evnevan.device.module.security;

/**
 * Answers from the stored device security settings.
 */
public interface IDeviceSecurityManager {

    /**
     * Forgets what was read, so the settings are read again.
     */
    void reset();

    /**
     * @return true when the stored user password status is {@link SecurityTokenStatus#USER}
     */
    boolean isUserPasswordSettable();
}
