/*
 * Stand-in for the device: the device service's interface, written from its callers.
 */
package com.evnevan.device.module;

import com.evnevan.dcm.profile.dao.DeviceProfile;
import com.evnevan.device.interpreter.IDeviceIdentifier;
import com.evnevan.device.module.exception.DeviceException;

import java.util.List;
import java.util.Map;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The service of one device.
 */
public interface IGenericDevice {

    /**
     * Reads the device.
     *
     * @param monitor the progress monitor
     * @throws DeviceException if the device can't be read; a DeviceLoginException if it refuses
     *             the communication password
     */
    void execInitialize(IProgressMonitor monitor) throws DeviceException;

    /**
     * Tells the listeners that every value changed.
     */
    void execFireAllChanged();

    /**
     * Writes the values to the device.
     *
     * @param monitor the progress monitor
     * @throws DeviceException if the device can't be written
     */
    void execWrite(IProgressMonitor monitor) throws DeviceException;

    /**
     * @return the current values by parameter name
     */
    Map execMakeSnapshot();

    /**
     * Sets the values of the profile and makes it current; null leaves the device without a
     * profile.
     *
     * @param profile the profile, or null
     * @throws DeviceException if it fails
     */
    void execReplaceProfile(DeviceProfile profile) throws DeviceException;

    /**
     * @return the profile last applied, or null
     * @throws DeviceException if it fails
     */
    DeviceProfile retrieveCurrentProfile() throws DeviceException;

    /**
     * Reloads the profiles; a current profile that is no longer stored stops being current.
     *
     * @return the stored {@link DeviceProfile}s of the device's type
     * @throws DeviceException if it fails
     */
    List retrieveAllProfiles() throws DeviceException;

    /**
     * @return the identifier of the device
     */
    IDeviceIdentifier retrieveDeviceIdentifier();

    /**
     * @return the production number, a String value
     * @throws DeviceException if it fails
     */
    IParameterValue getDeviceProductionNumber() throws DeviceException;
}
