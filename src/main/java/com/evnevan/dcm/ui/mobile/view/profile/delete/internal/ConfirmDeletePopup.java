package com.evnevan.dcm.ui.mobile.view.profile.delete.internal;

import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProfileDeleteRunAction;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.lookandfeel.dialog.ConfirmMessageDialog;

/**
 * Asks for confirmation before a profile is deleted. The popup closes before the delete action
 * runs, so the action starts with the dialog gone.
 */
public class ConfirmDeletePopup extends ConfirmMessageDialog {

    /**
     * standard constructor
     */
    public ConfirmDeletePopup() {

        super(Messages.ACTION_START_CONFIGURATIONPROFILEDELETE, Messages.PROFILE_DELETE_CONFIRM_TEXT);
    }

    // override to react on the confirm button
    @Override
    protected final void confirmed() {

        // dispose of popup
        this.close();

        // start the delete action
        new ConfigurationProfileDeleteRunAction().run();
    }
}
