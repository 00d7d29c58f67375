/*
 * Stand-in for the rendering engine: its interface, written from its callers.
 */
package com.evnevan.dcm.ui.gre;

import com.evnevan.device.module.IGenericDevice;

/**
 * Renders the configuration view of a device.
 */
public interface IGuiRenderingEngine {

    /**
     * @param force whether the engine executes the device's operations itself
     */
    void setForceOperationExecution(boolean force);

    /**
     * @param reverted whether operations run in reverse order
     */
    void setOperationOrderReverted(boolean reverted);

    /**
     * @param actionId the id of the command that leaves the view
     */
    void setReturnActionID(String actionId);

    /**
     * Shows the configuration view of the device.
     *
     * @param device the device
     * @throws GuiRenderingEngineException if it can't be shown
     */
    void showGui(IGenericDevice device) throws GuiRenderingEngineException;

    /**
     * @return the shown device, or null
     */
    IGenericDevice getGenericDevice();

    /**
     * @return whether every value in the view is valid
     */
    boolean isUiValid();
}
