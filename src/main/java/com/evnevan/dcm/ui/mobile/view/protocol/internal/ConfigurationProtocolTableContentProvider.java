package com.evnevan.dcm.ui.mobile.view.protocol.internal;

import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.dcm.protocol.manager.IDeviceProtocolManager;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.Viewer;
import org.osgi.service.log.LogService;

/**
 * This class provides contents to the Table of the
 * {@link ConfigurationProtocolPanel}.
 * 
 */
public class ConfigurationProtocolTableContentProvider implements
IStructuredContentProvider {

    /**
     * The Device Number
     */
    private String deviceNumber;

    /**
     * The List of Protocol Objects
     */
    private final List elements = new ArrayList();

    @Override
    public final Object[] getElements(Object input) {
        // The input argument is ignored; rows come only from the list that refreshAll() filled.
        return elements.toArray();
    }

    @Override
    public void dispose() {
    }

    /**
     * Every setInput() stores the device number and reloads the list, so the input must be a
     * String or null.
     */
    @Override
    public final void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

        // Get the device number
        deviceNumber = (String) newInput;

        this.refreshAll();
    }

    /**
     * The Refresh all method adds all the Protocols for the current device
     * number to the List of elements.
     * 
     */
    public final void refreshAll() {

        // Clearing first means that a missing manager or a failed lookup shows an empty table
        // rather than the previous device's rows.
        elements.clear();

        try {
            IDeviceProtocolManager protocolManager = (IDeviceProtocolManager) Activator.getInstance().getService(
                    IDeviceProtocolManager.class);

            // Without the manager service, the table just stays empty.
            if (protocolManager != null) {
                elements.addAll(protocolManager.getProtocolHistory(deviceNumber));
            }

        } catch (Exception e) {
            Activator.getInstance().log(LogService.LOG_ERROR,
                    this,
                    ExceptionMessages.DCM_5);
        }

    }

}
