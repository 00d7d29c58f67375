/*
 * Stand-in for the device: a device defined by one properties file in the data folder's devices
 * folder (name, type, number, password: 6 hex digits, and value.<parameter> lines).
 */
package com.evnevan.device.module;

import com.evnevan.dcm.profile.dao.DeviceProfile;
import com.evnevan.dcm.profile.manager.DeviceProfileManager;
import com.evnevan.dcm.profile.manager.IDeviceProfileManager;
import com.evnevan.dcm.protocol.dao.DeviceProtocol;
import com.evnevan.dcm.protocol.dao.IDeviceProtocolDao;
import com.evnevan.device.interpreter.IDeviceIdentifier;
import com.evnevan.device.module.exception.DeviceException;
import com.evnevan.device.module.exception.DeviceLoginException;
import com.evnevan.device.module.security.IDeviceCommunicationPasswordManager;
import com.evnevan.stubs.DataFolder;
import com.evnevan.stubs.StubsActivator;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * The device of one file: its identifier and its service.
 */
public class FileDevice implements IDeviceIdentifier, IGenericDevice {

    private static final String VALUE = "value.";

    private final File file;
    private final Properties definition;
    private final Map<String, String> values = new TreeMap<>();
    private final List<Runnable> listeners = new ArrayList<>();
    private DeviceProfile currentProfile;
    private volatile boolean disposed;

    /**
     * @param file the definition file
     * @throws IOException if it can't be read
     */
    public FileDevice(final File file) throws IOException {
        this.file = file;
        this.definition = DataFolder.read(file);
    }

    /**
     * @return the definition file
     */
    public File getFile() {
        return file;
    }

    @Override
    public String getDeviceName() {
        return definition.getProperty("name", file.getName());
    }

    @Override
    public String getDeviceType() {
        return definition.getProperty("type", "");
    }

    @Override
    public void execInitialize(final IProgressMonitor monitor) throws DeviceException {
        final IDeviceCommunicationPasswordManager passwords = (IDeviceCommunicationPasswordManager) StubsActivator
                .getInstance().getService(IDeviceCommunicationPasswordManager.class);
        final Properties read = readFile();
        if (!passwords.getCommunicationPassword().getSlice(0, 3).toString()
                .equalsIgnoreCase(read.getProperty("password", "000000"))) {
            throw new DeviceLoginException("The device refused the password.");
        }
        synchronized (values) {
            values.clear();
            for (final String key : read.stringPropertyNames()) {
                if (key.startsWith(VALUE)) {
                    values.put(key.substring(VALUE.length()), read.getProperty(key));
                }
            }
        }
    }

    @Override
    public void execFireAllChanged() {
        for (final Runnable listener : new ArrayList<>(listeners)) {
            listener.run();
        }
    }

    @Override
    public void execWrite(final IProgressMonitor monitor) throws DeviceException {
        final Properties written = readFile();
        written.keySet().removeIf(key -> ((String) key).startsWith(VALUE));
        for (final Map.Entry<String, String> value : execMakeSnapshot().entrySet()) {
            written.setProperty(VALUE + value.getKey(), value.getValue());
        }
        try {
            DataFolder.write(file, written);
            final IDeviceProtocolDao protocols = (IDeviceProtocolDao) StubsActivator.getInstance()
                    .getService(IDeviceProtocolDao.class);
            protocols.save(new DeviceProtocol(0, definition.getProperty("number"), Calendar.getInstance(),
                    currentProfile == null ? null : currentProfile.getProfileName(), null));
        } catch (final Exception e) {
            throw new DeviceException("The device could not be written.", e);
        }
    }

    @Override
    public Map<String, String> execMakeSnapshot() {
        synchronized (values) {
            return new TreeMap<>(values);
        }
    }

    /**
     * Sets one value, as the configuration view does.
     *
     * @param name the parameter
     * @param value its new value
     */
    public void setValue(final String name, final String value) {
        synchronized (values) {
            values.put(name, value);
        }
    }

    @Override
    public void execReplaceProfile(final DeviceProfile profile) {
        if (profile != null) {
            synchronized (values) {
                values.putAll(profile.getConfig());
            }
        }
        currentProfile = profile;
        execFireAllChanged();
    }

    @Override
    public DeviceProfile retrieveCurrentProfile() {
        return currentProfile;
    }

    @Override
    public List<DeviceProfile> retrieveAllProfiles() throws DeviceException {
        final DeviceProfileManager profiles = (DeviceProfileManager) StubsActivator.getInstance()
                .getService(IDeviceProfileManager.class);
        try {
            final List<DeviceProfile> stored = profiles.getProfiles(getDeviceType());
            final DeviceProfile current = currentProfile;
            if (current != null && stored.stream().noneMatch(profile -> profile.getId() == current.getId())) {
                execReplaceProfile(null);
            }
            return stored;
        } catch (final IOException e) {
            throw new DeviceException("The profiles could not be read.", e);
        }
    }

    @Override
    public IDeviceIdentifier retrieveDeviceIdentifier() {
        return this;
    }

    @Override
    public IParameterValue getDeviceProductionNumber() {
        return () -> definition.getProperty("number");
    }

    /**
     * @param listener run when every value may have changed
     */
    public void addChangeListener(final Runnable listener) {
        listeners.add(listener);
    }

    /**
     * Disposes the service: tells the listeners a last time, then drops them.
     */
    public void dispose() {
        disposed = true;
        execFireAllChanged();
        listeners.clear();
    }

    /**
     * @return whether the service is disposed
     */
    public boolean isDisposed() {
        return disposed;
    }

    private Properties readFile() throws DeviceException {
        try {
            return DataFolder.read(file);
        } catch (final IOException e) {
            throw new DeviceException("The device could not be read.", e);
        }
    }
}
