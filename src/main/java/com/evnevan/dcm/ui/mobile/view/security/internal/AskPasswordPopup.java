package com.evnevan.dcm.ui.mobile.view.security.internal;

import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationViewCloseAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationViewStartAction;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.module.security.IDeviceCommunicationPasswordManager;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.IText;
import com.evnevan.lookandfeel.dialog.ConfirmDialog;
import com.evnevan.utils.hex.HexString;

import org.eclipse.swt.widgets.Composite;

/**
 * Popup Window to get the user password from the user
 * 
 */
public class AskPasswordPopup extends ConfirmDialog {

    /**
     * The Manager for the communication password
     */
    private final IDeviceCommunicationPasswordManager communicationPasswordManager;

    /**
     * The password the user needs to enter. The default password is preassigned
     * to the text field
     */
    private final HexString password;

    /**
     * The Text field
     */
    private IText inputText;

    /**
     * Creates an instance of this window
     */
    public AskPasswordPopup() {
        super(Messages.USERPASSWORD_VALUE);

        // The service is used without a null check, so it must be registered before this popup is
        // created. The field below holds a slice of the stored password. It is used to prefill the
        // text field, and after confirm it is rewritten and handed back to the manager.
        communicationPasswordManager = (IDeviceCommunicationPasswordManager) Activator.getInstance().getService(IDeviceCommunicationPasswordManager.class);

        // Get the default password
        HexString communicationPassword = communicationPasswordManager.getCommunicationPassword();
        /*
         * Get only the user password
         */
        password = communicationPassword.getSlice(0, 3);
    }

    @Override
    protected final void createContents(Composite container) {

        ILabel textLabel = lookAndFeelManager.createCenteredWrappedLabel(container,
                Messages.PLEASE_PROVIDE_PASSWORD);

        textLabel.setLayoutData(createContainerGridData());

        // Create the password text field
        inputText = lookAndFeelManager.createText(container, "");
        // Six characters matches the left-padding done on confirm.
        inputText.setTextLimit(6);
        // Prefill with the current value so the user can confirm it unchanged.
        inputText.setText(password.toString());

        createButtons(container);
    }

    @Override
    protected final int getAttributeMode() {
        return 35;
    }

    @Override
    protected final void confirmed() {

        String newPasswordString = inputText.getText();

        boolean valid = true;

        try {

            // Pad the password with leading zeros to six digits
            while (newPasswordString.length() < 6) {
                // Example: "42" becomes "000042", and empty input becomes "000000".
                newPasswordString = "0" + newPasswordString;
            }

            // If setString() rejects the text, the exception marks the input invalid, and nothing
            // is handed to the manager.
            password.setString(newPasswordString);

        } catch (Exception e) {
            valid = false;
        }

        // Order on success: store the password, close this popup, then open the configuration
        // view. On failure the popup stays open and the field is flagged.
        if (valid) {
            // Set the password
            communicationPasswordManager.setCommunicationPassword(password);

            // Close pop-up window
            this.close();

            // Open the Configuration view
            new ConfigurationViewStartAction().run();

        } else {
            // Display wrong password
            lookAndFeelManager.updateText(inputText, false, false, false);
        }
    }

    /**
     * Cancelling also closes the configuration tab, so that view is not left open without a
     * password.
     */
    @Override
    protected void canceled() {
        // Close pop-up window
        this.close();

        // Close the Configuration tab view
        new ConfigurationViewCloseAction().run();
    }

}
