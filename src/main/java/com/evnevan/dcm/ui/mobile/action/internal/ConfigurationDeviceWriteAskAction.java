/*
 * Decides how a device write starts. run() is overridden to do everything synchronously: it asks
 * the rendering engine whether the UI values are valid and shows an error if they are not. With
 * valid values, if the security manager reports that a user password is settable, a password
 * confirmation popup opens instead of writing. Otherwise a new ConfigurationDeviceWriteAction is
 * created and run. Any exception during the checks shows a generic error and runs the
 * configuration view close action.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.dcm.ui.mobile.view.internal.ConfirmPasswordWritePopup;
import com.evnevan.device.module.security.IDeviceSecurityManager;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IProgressMonitor;

public class ConfigurationDeviceWriteAskAction extends PleaseWaitAction {

    /** Unique id. */
    public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationDeviceWriteAskAction";

    /***
     * Constructor. Sets the menu text of this action.
     */
    public ConfigurationDeviceWriteAskAction() {
        this.setText(Messages.ACTION_WRITE_DEVICE);
    }
    @Override
    public final void run() {
        IGuiRenderingEngine gre = (IGuiRenderingEngine) Activator.getInstance().getService(IGuiRenderingEngine.class);
        IDeviceSecurityManager devicesecurity = (IDeviceSecurityManager) Activator.getInstance().getService(IDeviceSecurityManager.class);
        try {
            if (gre.isUiValid()) {
                if (devicesecurity.isUserPasswordSettable()) {
                    ConfirmPasswordWritePopup cppp = new ConfirmPasswordWritePopup();
                    cppp.open();
                    // Returns without starting the write, so this path never reaches the write
                    // action at the end of run().
                    return;
                }
            } else {
                this.showMessage(Messages.ERROR_MESSAGE, Messages.DEVICE_HAS_INVALID_VALUES);
                return;
            }
        } catch (Exception de) {
            this.showMessage(Messages.ERROR_MESSAGE, Messages.UNEXPECTED_EXCEPTION);
            ConfigurationViewCloseAction cvca = new ConfigurationViewCloseAction();
            cvca.run();
            return;
        }
        // Reached only when the values are valid and no user password is settable.
        ConfigurationDeviceWriteAction action = new ConfigurationDeviceWriteAction();
        action.run();
    }
    @Override
    public final boolean needsAuthorization() {
        return false;
    }
    @Override
    protected void asyncRun(IProgressMonitor monitor) {
        // all work is done synchronously in run()
    }
}
