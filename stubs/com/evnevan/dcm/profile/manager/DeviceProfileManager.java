/*
 * Replacement for the maker's device profile manager, written from its callers. Profiles are
 * properties files <id>.properties in the data folder's profiles folder (name, type, user, group,
 * system=true for a system profile, config.<parameter> lines); imported ones end in ".profile".
 */
package com.evnevan.dcm.profile.manager;

import com.evnevan.dcm.profile.dao.DeviceProfile;
import com.evnevan.stubs.DataFolder;
import com.evnevan.stubs.FileImportManager;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

/**
 * Stores, deletes, lists and imports device profiles.
 */
public class DeviceProfileManager extends FileImportManager implements IDeviceProfileManager {

    private static final String CONFIG = "config.";

    /**
     * Imports ".profile" files.
     */
    public DeviceProfileManager() {
        super(".profile", "profiles");
    }

    @Override
    public synchronized void deleteProfile(final int id) throws Exception {
        final File file = file(id);
        if (Boolean.parseBoolean(DataFolder.read(file).getProperty("system"))) {
            throw new SystemProfileDeleteException("Profile " + id + " is a system profile.");
        }
        if (!file.delete()) {
            throw new IOException("Profile " + id + " could not be deleted.");
        }
    }

    @Override
    public synchronized void storeProfile(final DeviceProfile profile) throws IOException {
        boolean system = false;
        if (profile.getId() == 0) {
            profile.setId(nextId());
        } else if (file(profile.getId()).exists()) {
            system = Boolean.parseBoolean(DataFolder.read(file(profile.getId())).getProperty("system"));
        }
        write(profile, system);
    }

    /**
     * @param type a device type, or null for all
     * @return the stored profiles of that type, by id
     * @throws IOException if one can't be read
     */
    public synchronized List<DeviceProfile> getProfiles(final String type) throws IOException {
        final List<DeviceProfile> profiles = new ArrayList<>();
        for (final File file : DataFolder.dir("profiles").listFiles((dir, name) -> name.endsWith(".properties"))) {
            final DeviceProfile profile = read(DataFolder.read(file));
            profile.setId(Integer.parseInt(file.getName().replace(".properties", "")));
            if (type == null || type.equals(profile.getDeviceType())) {
                profiles.add(profile);
            }
        }
        profiles.sort(Comparator.comparingInt(DeviceProfile::getId));
        return profiles;
    }

    @Override
    protected synchronized void importFile(final File file) throws IOException {
        final Properties imported = DataFolder.read(file);
        final DeviceProfile profile = read(imported);
        profile.setId(nextId());
        write(profile, Boolean.parseBoolean(imported.getProperty("system")));
    }

    private int nextId() throws IOException {
        return getProfiles(null).stream().mapToInt(DeviceProfile::getId).max().orElse(0) + 1;
    }

    private static DeviceProfile read(final Properties stored) {
        final DeviceProfile profile = new DeviceProfile();
        profile.setProfileName(stored.getProperty("name"));
        profile.setDeviceType(stored.getProperty("type"));
        profile.setUser(stored.getProperty("user"));
        profile.setGroup(stored.getProperty("group"));
        final Map<String, String> config = new TreeMap<>();
        for (final String key : stored.stringPropertyNames()) {
            if (key.startsWith(CONFIG)) {
                config.put(key.substring(CONFIG.length()), stored.getProperty(key));
            }
        }
        profile.setConfig(config);
        return profile;
    }

    private static void write(final DeviceProfile profile, final boolean system) throws IOException {
        final Properties stored = new Properties();
        stored.setProperty("name", profile.getProfileName());
        stored.setProperty("type", profile.getDeviceType());
        stored.setProperty("system", String.valueOf(system));
        if (profile.getUser() != null) {
            stored.setProperty("user", profile.getUser());
        }
        if (profile.getGroup() != null) {
            stored.setProperty("group", profile.getGroup());
        }
        for (final Object entry : profile.getConfig().entrySet()) {
            final Map.Entry value = (Map.Entry) entry;
            stored.setProperty(CONFIG + value.getKey(), String.valueOf(value.getValue()));
        }
        DataFolder.write(file(profile.getId()), stored);
    }

    private static File file(final int id) {
        return new File(DataFolder.dir("profiles"), id + ".properties");
    }
}
