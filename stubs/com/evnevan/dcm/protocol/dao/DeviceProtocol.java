/*
 * Replacement for the maker's DeviceProtocol, written from its callers.
 */
package com.evnevan.dcm.protocol.dao;

import java.util.Calendar;

/**
 * One entry of a device's protocol history: a write of the device.
 */
public class DeviceProtocol {

    private final int id;
    private final String deviceNumber;
    private final Calendar date;
    private final String profileName;
    private String protocolInfo;

    /**
     * @param id the id; 0 for a new entry
     * @param deviceNumber the production number of the device
     * @param date when it happened
     * @param profileName the device's profile then, or null
     * @param protocolInfo the remark, or null
     */
    public DeviceProtocol(final int id, final String deviceNumber, final Calendar date, final String profileName,
            final String protocolInfo) {
        this.id = id;
        this.deviceNumber = deviceNumber;
        this.date = date;
        this.profileName = profileName;
        this.protocolInfo = protocolInfo;
    }

    /**
     * @return the id; 0 for a new entry
     */
    public int getId() {
        return id;
    }

    /**
     * @return the production number of the device
     */
    public String getDeviceNumber() {
        return deviceNumber;
    }

    /**
     * @return when it happened
     */
    public Calendar getDate() {
        return date;
    }

    /**
     * @return the device's profile then, or null
     */
    public String getProfileName() {
        return profileName;
    }

    /**
     * @return the remark, or null
     */
    public String getProtocolInfo() {
        return protocolInfo;
    }

    /**
     * @param protocolInfo the remark
     */
    public void setProtocolInfo(final String protocolInfo) {
        this.protocolInfo = protocolInfo;
    }
}
