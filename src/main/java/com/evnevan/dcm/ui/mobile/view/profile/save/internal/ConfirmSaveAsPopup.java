package com.evnevan.dcm.ui.mobile.view.profile.save.internal;

import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProfileSaveAsRunAction;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.lookandfeel.IText;
import com.evnevan.lookandfeel.IWidget;
import com.evnevan.lookandfeel.dialog.ConfirmSingleInputDialog;

import org.eclipse.swt.widgets.Composite;

/**
 * Asks for a name and saves the current profile under it.
 */
public class ConfirmSaveAsPopup extends ConfirmSingleInputDialog {

    private IText profileName = null;

    /**
     * standard constructor
     */
    public ConfirmSaveAsPopup() {
        super(Messages.ACTION_START_CONFIGURATIONPROFILESAVEAS, Messages.PROFILE_SAVE_AS_PROFILE_NAME);
    }

    @Override
    protected final IWidget createInputControl(final Composite parentComposite) {
        this.profileName = this.lookAndFeelManager.createText(parentComposite, "");

        // limit the length of the profile name
        this.profileName.setTextLimit(128);

        return this.profileName;
    }

    // override to react on the confirm button
    @Override
    protected final void confirmed() {

        final String profile = this.profileName.getText();

        // if size is ok we may go on
        if (profile.length() > 0) {
            // dispose of popup
            this.close();

            // start the save as action
            new ConfigurationProfileSaveAsRunAction(profile).run();

        } else {

            // The dialog stays open, and the field is focused and recoloured to show the error.
            this.lookAndFeelManager.updateText(this.profileName, true, // focus
                                                                       // on
                                                                       // error
                    true, // set back color
                    false // doesn't impact enablement
                    );
        }
    }

    @Override
    protected final int getAttributeMode() {
        return 35;
    }
}
