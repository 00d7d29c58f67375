/*
 * Replacement for the maker's IDeviceProtocolManager, written from its callers.
 */
package com.evnevan.dcm.protocol.manager;

import com.evnevan.utils.ftp.exception.FtpConnectionException;

import java.util.List;

/**
 * Reads, exports and clears the protocol history.
 */
public interface IDeviceProtocolManager {

    /**
     * @param deviceNumber the production number of a device
     * @return its {@link com.evnevan.dcm.protocol.dao.DeviceProtocol} entries, newest first
     * @throws Exception if it fails
     */
    List getProtocolHistory(String deviceNumber) throws Exception;

    /**
     * Writes the whole history as a text file into the export folder.
     *
     * @throws Exception if it fails
     */
    void exportProtocolToFile() throws Exception;

    /**
     * Sends the same file to the server of an "ftp" configuration.
     *
     * @param configuration the number of the configuration
     * @throws FtpConnectionException if the server can't be reached
     * @throws Exception if it fails
     */
    void exportProtocolToFtp(int configuration) throws FtpConnectionException, Exception;

    /**
     * Empties the history.
     *
     * @throws Exception if it fails
     */
    void clearProtocolHistory() throws Exception;
}
