/*
 * Stand-in for the device: the device factory's interface, written from its callers.
 */
package com.evnevan.device.module.factory;

import com.evnevan.device.interpreter.IDeviceIdentifier;
import com.evnevan.device.module.IGenericDevice;

/**
 * Creates the services of found devices.
 */
public interface IDeviceFactory {

    /**
     * @param identifier the device
     * @param client who asks for it
     * @return the device's service, or null
     */
    IGenericDevice createDeviceService(IDeviceIdentifier identifier, String client);

    /**
     * Drops every device service.
     */
    void disposeAllDeviceServices();
}
