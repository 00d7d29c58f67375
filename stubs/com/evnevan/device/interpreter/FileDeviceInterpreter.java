/*
 * Stand-in for the device: the scanner and device factory. A scan finds the device files of the
 * data folder's devices folder.
 */
package com.evnevan.device.interpreter;

import com.evnevan.device.module.FileDevice;
import com.evnevan.device.module.IGenericDevice;
import com.evnevan.device.module.factory.IDeviceFactory;
import com.evnevan.stubs.DataFolder;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Scans the devices folder and creates the services of the devices found.
 */
public class FileDeviceInterpreter implements IDeviceInterpreter, IDeviceFactory {

    private List<IDeviceIdentifier> lastScan = new ArrayList<>();
    private final List<FileDevice> services = new ArrayList<>();

    @Override
    public synchronized List<IDeviceIdentifier> getLastScanResult() {
        return lastScan;
    }

    @Override
    public synchronized List<IDeviceIdentifier> scanForDevices(final IProgressMonitor monitor)
            throws DeviceInterpreterException {
        final File[] files = DataFolder.dir("devices").listFiles((dir, name) -> name.endsWith(".properties"));
        Arrays.sort(files);
        final List<IDeviceIdentifier> found = new ArrayList<>();
        for (final File file : files) {
            try {
                found.add(new FileDevice(file));
            } catch (final IOException e) {
                throw new DeviceInterpreterException("The device " + file.getName() + " could not be read.", e);
            }
        }
        lastScan = found;
        return found;
    }

    @Override
    public synchronized void clearLastScanResult() {
        lastScan = new ArrayList<>();
    }

    @Override
    public synchronized IGenericDevice createDeviceService(final IDeviceIdentifier identifier, final String client) {
        try {
            final FileDevice service = new FileDevice(((FileDevice) identifier).getFile());
            services.add(service);
            return service;
        } catch (final IOException e) {
            return null;
        }
    }

    @Override
    public synchronized void disposeAllDeviceServices() {
        services.forEach(FileDevice::dispose);
        services.clear();
    }
}
