package com.evnevan.dcm.ui.mobile.view.profile.save.internal;

import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProfileSaveRunAction;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.lookandfeel.dialog.ConfirmMessageDialog;

/**
 * Asks for confirmation before saving. The popup closes before the save action starts.
 */
public class ConfirmSavePopup extends ConfirmMessageDialog {

    /**
     * standard constructor
     */
    public ConfirmSavePopup() {
        super(Messages.ACTION_START_CONFIGURATIONPROFILESAVE, Messages.PROFILE_SAVE_CONFIRM_TEXT);
    }

    // override to react on the confirm button
    @Override
    protected final void confirmed() {
        // dispose of popup
        this.close();

        // start the save action
        new ConfigurationProfileSaveRunAction().run();
    }
}
