/*
 * Replacement for the maker's DeviceProfile, written from its callers.
 */
package com.evnevan.dcm.profile.dao;

import java.util.Map;

/**
 * A stored set of values of one device type.
 */
public class DeviceProfile {

    private int id;
    private String profileName;
    private Map config;
    private String deviceType;
    private String user;
    private String group;

    /**
     * @return the id; 0 while the profile is not stored
     */
    public int getId() {
        return id;
    }

    /**
     * @param id the id given when stored
     */
    public void setId(final int id) {
        this.id = id;
    }

    /**
     * @return the name
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * @param profileName the name
     */
    public void setProfileName(final String profileName) {
        this.profileName = profileName;
    }

    /**
     * @return the values by parameter name
     */
    public Map getConfig() {
        return config;
    }

    /**
     * @param config the values by parameter name
     */
    public void setConfig(final Map config) {
        this.config = config;
    }

    /**
     * @return the device type
     */
    public String getDeviceType() {
        return deviceType;
    }

    /**
     * @param deviceType the device type
     */
    public void setDeviceType(final String deviceType) {
        this.deviceType = deviceType;
    }

    /**
     * @return the user
     */
    public String getUser() {
        return user;
    }

    /**
     * @param user the user
     */
    public void setUser(final String user) {
        this.user = user;
    }

    /**
     * @return the group
     */
    public String getGroup() {
        return group;
    }

    /**
     * @param group the group
     */
    public void setGroup(final String group) {
        this.group = group;
    }
}
