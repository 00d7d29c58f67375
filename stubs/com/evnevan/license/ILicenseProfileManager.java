/*
 * Replacement for the maker's ILicenseProfileManager, written from its callers.
 */
package com.evnevan.license;

import com.evnevan.utils.ftp.exception.FtpConnectionException;

/**
 * Imports licence profiles.
 */
public interface ILicenseProfileManager {

    /**
     * @return how many were imported from the import folder
     * @throws Exception if it fails
     */
    int importProfileFromFile() throws Exception;

    /**
     * @param configuration the number of an "ftp" configuration
     * @return how many were imported from that server
     * @throws FtpConnectionException if the server can't be reached
     * @throws Exception if it fails
     */
    int importProfileFromFtp(int configuration) throws FtpConnectionException, Exception;
}
