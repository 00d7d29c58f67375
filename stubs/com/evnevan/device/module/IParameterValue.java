/*
 * Stand-in for the device: a parameter value, written from its callers.
 */
package com.evnevan.device.module;

/**
 * The value of one parameter of a device.
 */
public interface IParameterValue {

    /**
     * @return the value
     */
    Object getValue();
}
