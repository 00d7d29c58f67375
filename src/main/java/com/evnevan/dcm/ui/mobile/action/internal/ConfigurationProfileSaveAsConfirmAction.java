/*
 * Menu action that opens a new save-as confirmation popup on each run and requires authorization
 * before doing so.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.dcm.ui.mobile.view.profile.save.internal.ConfirmSaveAsPopup;

public class ConfigurationProfileSaveAsConfirmAction extends AbstractS4Action {

    /** Unique id. */
    public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationProfileSaveAsAction";

    /***
     * Constructor. Sets the menu text of this action.
     */
    public ConfigurationProfileSaveAsConfirmAction() {
        this.setText(Messages.ACTION_START_CONFIGURATIONPROFILESAVEAS);
    }
    @Override
    public final void run() {
        // Built fresh on each run, so the popup carries no state over from a previous one.
        ConfirmSaveAsPopup saPopup = new ConfirmSaveAsPopup();
        saPopup.open();
    }
    @Override
    public final boolean needsAuthorization() {
        return true;
    }
}
