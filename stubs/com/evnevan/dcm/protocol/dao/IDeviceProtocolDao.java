/*
 * Replacement for the maker's IDeviceProtocolDao, written from its callers.
 */
package com.evnevan.dcm.protocol.dao;

/**
 * Stores protocol entries.
 */
public interface IDeviceProtocolDao {

    /**
     * Stores a new entry (id 0) or the changed remark of a stored one.
     *
     * @param protocol the entry
     * @throws Exception if it fails
     */
    void save(DeviceProtocol protocol) throws Exception;
}
