/*
 * Replacement for the maker's IDeviceProfileManager, written from its callers.
 */
package com.evnevan.dcm.profile.manager;

import com.evnevan.dcm.profile.dao.DeviceProfile;
import com.evnevan.utils.ftp.exception.FtpConnectionException;

/**
 * Stores and imports device profiles.
 */
public interface IDeviceProfileManager {

    /**
     * @param id the id of a stored profile
     * @throws SystemProfileDeleteException for a system profile
     * @throws Exception if it fails
     */
    void deleteProfile(int id) throws Exception;

    /**
     * Stores a new profile (id 0, given an id) or overwrites the stored one of its id.
     *
     * @param profile the profile
     * @throws Exception if it fails
     */
    void storeProfile(DeviceProfile profile) throws Exception;

    /**
     * @return how many profiles were imported from the import folder
     * @throws Exception if it fails
     */
    int importProfileFromFile() throws Exception;

    /**
     * @param configuration the number of an "ftp" configuration
     * @return how many profiles were imported from that server
     * @throws FtpConnectionException if the server can't be reached
     * @throws Exception if it fails
     */
    int importProfileFromFtp(int configuration) throws FtpConnectionException, Exception;
}
