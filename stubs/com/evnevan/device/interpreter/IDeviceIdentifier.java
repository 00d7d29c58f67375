/*
 * Stand-in for the device: the identifier of a found device, written from its callers.
 */
package com.evnevan.device.interpreter;

/**
 * Identifies a device a scan found.
 */
public interface IDeviceIdentifier {

    /**
     * @return the name of the device
     */
    String getDeviceName();

    /**
     * @return the type of the device
     */
    String getDeviceType();
}
