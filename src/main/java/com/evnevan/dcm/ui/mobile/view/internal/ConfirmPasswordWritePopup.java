/*
 * Confirmation dialog for writing to the device: its title and text come from Messages, and on OK
 * it closes itself and runs a freshly created ConfigurationDeviceWriteAction.
 */
package com.evnevan.dcm.ui.mobile.view.internal;

import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationDeviceWriteAction;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.lookandfeel.dialog.ConfirmMessageDialog;

public class ConfirmPasswordWritePopup extends ConfirmMessageDialog {

    public ConfirmPasswordWritePopup() {
        super(Messages.ACTION_WRITE_DEVICE, Messages.CONFIRM_PASSWORD_WRITE);
    }


    /**
     * Action performed at pressing OK confirmed.
     * @see com.evnevan.lookandfeel.dialog.ConfirmMessageDialog#confirmed()
     */
    @Override
    protected final void confirmed() {
        // The dialog closes before the write starts, so it is no longer open while the write
        // action runs.
        close();
        // A new action object is built for each confirmation rather than taking the instance
        // registered with the command factory.
        final ConfigurationDeviceWriteAction action = new ConfigurationDeviceWriteAction();
        action.run();
    }
}
