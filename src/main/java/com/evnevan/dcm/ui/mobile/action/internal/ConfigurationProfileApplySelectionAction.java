/*
 * Menu action that opens a new profile selection popup on each run and does nothing else; unlike
 * the device read and write actions, it requires authorization.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.dcm.ui.mobile.view.profile.apply.internal.ProfileSelectionPopup;

public class ConfigurationProfileApplySelectionAction extends AbstractS4Action {

    /** Unique id. */
    public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationProfileApplyAction";

    /***
     * Constructor. Sets the menu text of this action.
     */
    public ConfigurationProfileApplySelectionAction() {
        this.setText(Messages.ACTION_START_CONFIGURATIONPROFILEAPPLY);
    }
    @Override
    public final void run() {
        // A new popup instance per run means no popup state carries over between invocations.
        ProfileSelectionPopup psp = new ProfileSelectionPopup();
        psp.open();
    }
    @Override
    public final boolean needsAuthorization() {
        return true;
    }
}
