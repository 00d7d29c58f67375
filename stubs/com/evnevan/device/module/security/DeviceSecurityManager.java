/*
 * Replacement for the maker's device security manager, written from its callers.
 */
package com.evnevan.device.module.security;

import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.stubs.StubsActivator;

/**
 * Reads the stored "devicesecurity" settings once until reset.
 */
public class DeviceSecurityManager implements IDeviceSecurityManager {

    private Boolean userPasswordSettable;

    @Override
    public synchronized void reset() {
        userPasswordSettable = null;
    }

    @Override
    public synchronized boolean isUserPasswordSettable() {
        if (userPasswordSettable == null) {
            final S4PreferenceContext context = new S4PreferenceContext();
            context.setScope(0);
            context.setName("devicesecurity");
            context.setEncrypted(true);
            try {
                userPasswordSettable = ((IS4PreferenceStore) StubsActivator.getInstance().getService(IS4PreferenceStore.class))
                        .load(context).getInt("USERPASSWORD_STATUS") == SecurityTokenStatus.USER.getId();
            } catch (final Exception e) {
                throw new IllegalStateException("The device security settings could not be read.", e);
            }
        }
        return userPasswordSettable;
    }
}
