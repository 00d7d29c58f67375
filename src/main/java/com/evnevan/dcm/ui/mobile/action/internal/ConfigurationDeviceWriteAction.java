/*
 * Writes the current configuration to the device as the background part of a please-wait action.
 * asyncRun gets the rendering engine service through the Activator, takes its generic device and
 * calls execWrite with the progress monitor. A DeviceException becomes an error popup showing the
 * exception's user message. The configuration view is shown at the end whether the write succeeded
 * or not.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.module.IGenericDevice;
import com.evnevan.device.module.exception.DeviceException;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IProgressMonitor;

public class ConfigurationDeviceWriteAction extends PleaseWaitAction {

    /** Unique id. */
    public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationDeviceWriteAction";

    /***
     * Constructor. Sets the menu text of this action.
     */
    public ConfigurationDeviceWriteAction() {
        this.setText(Messages.ACTION_WRITE_DEVICE);
    }
    @Override
    public final boolean needsAuthorization() {
        return false;
    }
    @Override
    protected final void asyncRun(IProgressMonitor monitor) {
        IGuiRenderingEngine gre = (IGuiRenderingEngine) Activator.getInstance().getService(IGuiRenderingEngine.class);
        IGenericDevice genericDevice = gre.getGenericDevice();
        try {
            // The monitor is handed to the device so the write can report progress to the
            // please-wait dialog.
            genericDevice.execWrite(monitor);
        } catch (DeviceException e) {
            // Only DeviceException is caught; after the message, execution falls through to
            // showView, so a failed write still returns to the configuration view.
            showMessage(Messages.ERROR_MESSAGE, e.getUserMessage());
        }
        showView("com.evnevan.dcm.ui.gre.view.ConfigurationView");
    }
}
