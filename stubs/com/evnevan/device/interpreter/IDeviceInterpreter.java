/*
 * Stand-in for the device: the scanner's interface, written from its callers.
 */
package com.evnevan.device.interpreter;

import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Scans for devices.
 */
public interface IDeviceInterpreter {

    /**
     * @return the devices of the last scan; empty before a scan
     */
    List getLastScanResult();

    /**
     * @param monitor the progress monitor
     * @return the {@link IDeviceIdentifier}s of the devices found
     * @throws DeviceInterpreterException if the scan fails
     */
    List scanForDevices(IProgressMonitor monitor) throws DeviceInterpreterException;

    /**
     * Forgets the last scan.
     */
    void clearLastScanResult();
}
