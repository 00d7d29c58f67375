/*
 * Menu action that only opens a new delete confirmation popup on each run; it requires
 * authorization, so the popup is reached only through that check.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.dcm.ui.mobile.view.profile.delete.internal.ConfirmDeletePopup;

public class ConfigurationProfileDeleteConfirmAction extends AbstractS4Action {

    /** Unique id. */
    public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationProfileDeleteAction";

    /***
     * Constructor. Sets the menu text of this action.
     */
    public ConfigurationProfileDeleteConfirmAction() {
        this.setText(Messages.ACTION_START_CONFIGURATIONPROFILEDELETE);
    }
    @Override
    public final void run() {
        // A fresh popup is built each time, so it keeps no state from an earlier run.
        ConfirmDeletePopup deletePopup = new ConfirmDeletePopup();
        deletePopup.open();
    }
    @Override
    public final boolean needsAuthorization() {
        return true;
    }
}
