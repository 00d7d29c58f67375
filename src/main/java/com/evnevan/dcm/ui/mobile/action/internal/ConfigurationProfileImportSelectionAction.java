/*
 * Menu action that opens a new import source selection popup on each run; it requires
 * authorization before that popup appears.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.dcm.ui.mobile.view.profile.imp.internal.SourceSelectionPopup;

public class ConfigurationProfileImportSelectionAction extends AbstractS4Action {

    /** Unique id. */
    public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationProfileImportAction";

    /***
     * Constructor. Sets the menu text of this action.
     */
    public ConfigurationProfileImportSelectionAction() {
        this.setText(Messages.ACTION_START_CONFIGURATIONPROFILEIMPORT);
    }
    @Override
    public final void run() {
        // A new popup per run keeps no choice from an earlier invocation.
        SourceSelectionPopup ssp = new SourceSelectionPopup();
        ssp.open();
    }
    @Override
    public final boolean needsAuthorization() {
        return true;
    }
}
