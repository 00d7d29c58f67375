/*
 * Refreshes the configuration view by creating a fresh close action and a fresh start action and
 * running them in that order on the calling thread; the action needs no authorization.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;

public class ConfigurationDeviceReadAction extends AbstractS4Action {

    /** Unique id. */
    public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationDeviceReadAction";

    /***
     * Constructor. Sets the menu text of this action.
     */
    public ConfigurationDeviceReadAction() {
        this.setText(Messages.ACTION_READ_DEVICE);
    }
    @Override
    public final void run() {
        // Close runs before start, so whatever start opens is never closed by this call; nothing
        // checks whether either step succeeded.
        ConfigurationViewCloseAction cvca = new ConfigurationViewCloseAction();
        cvca.run();
        ConfigurationViewStartAction cvsa = new ConfigurationViewStartAction();
        cvsa.run();
    }
    @Override
    public final boolean needsAuthorization() {
        return false;
    }
}
