/*
 * Builds an SWT panel where the user picks how device communication is secured: off, default, or a
 * user password with an optional AES key. The constructor gets the preference store and
 * look-and-feel services from the Activator, builds the widgets, then calls initData to fill them
 * from the encrypted "devicesecurity" preference node. Radio button listeners and a modify
 * listener on the password field show or hide the two text fields, and the key field opens only
 * once the password reaches its full length. saveData reads the widgets back, writes the node,
 * resets the device security services and then calls initData again.
 */
package com.evnevan.dcm.ui.mobile.view.security.internal;

import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.configuration.preference.IS4PreferenceContext;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.module.security.IDeviceCommunicationPasswordManager;
import com.evnevan.device.module.security.IDeviceSecurityManager;
import com.evnevan.device.module.security.SecurityTokenStatus;
import com.evnevan.lookandfeel.IButton;
import com.evnevan.lookandfeel.IConstrainedText;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.event.AbstractS4SelectionListener;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.osgi.service.log.LogService;

/**
 * The widget fields are null until addUserPasswordComposite runs, so initData and saveData depend
 * on the constructor having built the panel first.
 */
public class SecurityOptionsPanel {

    /**
     * Serves both as the text limit of the password field and as the exact length at which the
     * password counts as complete, which opens the AES key field.
     */
    private static final int USERPASSWORD_LIMIT = 16;
    private static final int AES_KEY_LIMIT = 16;

    /**
     * Keys inside the "devicesecurity" node; initData and saveData must use the same keys, and the
     * status key holds the id of a SecurityTokenStatus.
     */
    private static final String USERPASSWORD_STATUS = "USERPASSWORD_STATUS"; //$NON-NLS-1$
    private static final String USERPASSWORD_VALUE = "USERPASSWORD_VALUE"; //$NON-NLS-1$
    private static final String AES_KEY_VALUE = "AES_KEY_VALUE"; //$NON-NLS-1$

    private final ILookAndFeelManager lookAndFeelManager;

    /**
     * Set once in the constructor; initData and saveData load and save the device security node
     * through it.
     */
    private IS4PreferenceStore preferencestore = null;

    private IButton userpasswordstatusoff;
    private IButton userpasswordstatusdefault;
    private IButton userpasswordstatususer;
    private IConstrainedText userPwField = null;
    private IConstrainedText aeskey = null;

    /**
     * Column headers of the two-column grid: "DES/ AES" sits above the password field and "AES"
     * above the key field.
     */
    private ILabel desAes = null;
    private ILabel aes = null;

    /**
     * Preferences panel constructor. Builds the panel and loads the current
     * security settings from the preference store.
     *
     * @param parent
     *            the SWT parent
     */
    public SecurityOptionsPanel(final Composite parent) {

        // Both services are looked up before any widget is created, because every widget below is
        // made through lookAndFeelManager.
        preferencestore = (IS4PreferenceStore) Activator.getInstance().getService(
                IS4PreferenceStore.class);
        lookAndFeelManager = (ILookAndFeelManager) Activator.getInstance().getService(
                ILookAndFeelManager.class);

        Composite innerComposite = lookAndFeelManager
                .createComposite(parent);
        GridLayout layout = lookAndFeelManager.getLayoutFactory()
                .createGridLayout(1, false);
        layout.verticalSpacing = 7;
        innerComposite.setLayout(layout);

        addTitle(innerComposite, Messages.USERPASSWORD_SETTINGS);
        addUserPasswordComposite(innerComposite);

        // Must come after addUserPasswordComposite, since initData sets the radio selections and
        // field states on the widgets built there.
        initData();
    }

    private void addTitle(final Composite parent, final String text) {
        ILabel title = lookAndFeelManager.createTitle(parent, text);
        GridData data = new GridData();
        // Indents the title three pixels from the left edge of its grid cell.
        data.horizontalIndent = 3;
        title.setLayoutData(data);
    }

    /**
     * Three radio buttons are stacked in a one-column grid, followed by a two-column grid whose
     * first row holds the labels and second row the fields, so each field sits under its label.
     */
    private void addUserPasswordComposite(final Composite parent) {
        Composite userPasswdComposite = lookAndFeelManager
                .createComposite(parent);
        userPasswdComposite.setLayout(lookAndFeelManager.getLayoutFactory()
                .createGridLayout(1, false));

        userPasswdComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        userpasswordstatusoff = lookAndFeelManager.createRadioButton(
                userPasswdComposite, Messages.USERPASSWORD_STATUS_OFF);

        userpasswordstatusdefault = lookAndFeelManager.createRadioButton(
                userPasswdComposite, Messages.USERPASSWORD_STATUS_DEFAULT);

        userpasswordstatususer = lookAndFeelManager.createRadioButton(
                userPasswdComposite, Messages.USERPASSWORD_STATUS_USER);

        Composite aesDesComposite = lookAndFeelManager
                .createComposite(userPasswdComposite);
        aesDesComposite.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        aesDesComposite.setLayout(lookAndFeelManager.getLayoutFactory()
                .createGridLayout(2, false));

        desAes = lookAndFeelManager.createLabel(aesDesComposite, "DES/ AES"); //$NON-NLS-1$
        aes = lookAndFeelManager.createLabel(aesDesComposite, "AES"); //$NON-NLS-1$

        userPwField = lookAndFeelManager.createConstrainedText(aesDesComposite,
                18);
        // The field accepts at most 16 characters, so reaching the limit is the only way the
        // length checks below can match.
        userPwField.setTextLimit(USERPASSWORD_LIMIT);
        userPwField.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        aeskey = lookAndFeelManager.createConstrainedText(aesDesComposite,
                18);
        aeskey.setTextLimit(AES_KEY_LIMIT);
        aeskey.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        // Off and Default both hide the two fields without clearing them, so text typed earlier
        // returns if the user later picks User again.
        userpasswordstatusoff
                .addSelectionListener(new AbstractS4SelectionListener() {
                    public void widgetSelected(final SelectionEvent evt) {
                        setTextFieldEnabledEditableVisible(userPwField, false);
                        setTextFieldEnabledEditableVisible(aeskey, false);
                    }
                });

        userpasswordstatusdefault
                .addSelectionListener(new AbstractS4SelectionListener() {
                    public void widgetSelected(final SelectionEvent evt) {
                        setTextFieldEnabledEditableVisible(userPwField, false);
                        setTextFieldEnabledEditableVisible(aeskey, false);
                    }
                });

        userpasswordstatususer
                .addSelectionListener(new AbstractS4SelectionListener() {
                    public void widgetSelected(final SelectionEvent evt) {
                        setTextFieldEnabledEditableVisible(userPwField, true);

                        // The key field is revealed only if the password is already complete; for
                        // example, 16 characters typed before switching away shows both fields,
                        // while 10 characters shows only the password field.
                        if (userPwField.getText().length() == USERPASSWORD_LIMIT) {
                            setTextFieldEnabledEditableVisible(aeskey, true);
                        }
                    }
                });

        // The AES key field is only offered once the user password is complete
        userPwField.addModifyListener(new ModifyListener() {
            public void modifyText(final ModifyEvent evt) {
                // Deleting a character from a complete password hides the key field again but
                // keeps its text; completing it moves focus straight to the key.
                if (userPwField.getText().length() == USERPASSWORD_LIMIT) {
                    setTextFieldEnabledEditableVisible(aeskey, true);
                    aeskey.setFocus();
                } else {
                    setTextFieldEnabledEditableVisible(aeskey, false);
                }
                lookAndFeelManager.updateText(userPwField, true, false, false);
            }
        });

    }

    /**
     * Method is used to load current data from preference store into panel.
     */
    public final void initData() {

        // Scope 0, the node name and encryption must match saveData exactly, or the two methods
        // would read and write different stores.
        IS4PreferenceContext context = new S4PreferenceContext();
        context.setScope(0);
        context.setName("devicesecurity"); //$NON-NLS-1$
        context.setEncrypted(true);
        IPreferenceStore devicesecuritypreferencestore = null;
        try {
            devicesecuritypreferencestore = preferencestore.load(context);
        } catch (Exception e) {
            Activator.getInstance().log(LogService.LOG_ERROR, this,
                    ExceptionMessages.UI_6);
            return;
        }

        SecurityTokenStatus userpasswordstatus = null;

        // Any status that is neither USER nor DEFAULT, including a null from getByID, falls
        // through to the Off branch below.
        userpasswordstatus = SecurityTokenStatus
                .getByID(devicesecuritypreferencestore
                        .getInt(USERPASSWORD_STATUS));

        String userpassword = devicesecuritypreferencestore
                .getString(USERPASSWORD_VALUE);
        String aesKeyValue = devicesecuritypreferencestore
                .getString(AES_KEY_VALUE);

        if (userpasswordstatus == SecurityTokenStatus.USER) {
            userpasswordstatusoff.setSelection(false);
            userpasswordstatusdefault.setSelection(false);
            userpasswordstatususer.setSelection(true);

            userPwField.setText(userpassword);

            // The password field is switched on here only for a full-length stored password; a
            // shorter one is placed in the field, but its visibility is left unchanged.
            if (userpassword.length() == USERPASSWORD_LIMIT) {
                setTextFieldEnabledEditableVisible(userPwField, true);

                // The key is filled in and shown only when the store returned a non-null value.
                if (aesKeyValue != null) {
                    aeskey.setText(aesKeyValue);
                    setTextFieldEnabledEditableVisible(aeskey, true);
                }
            }
        } else if (userpasswordstatus == SecurityTokenStatus.DEFAULT) {
            userpasswordstatusoff.setSelection(false);
            userpasswordstatusdefault.setSelection(true);
            userpasswordstatususer.setSelection(false);
            setTextFieldEnabledEditableVisible(userPwField, false);
            setTextFieldEnabledEditableVisible(aeskey, false);
        } else {
            userpasswordstatusoff.setSelection(true);
            userpasswordstatusdefault.setSelection(false);
            userpasswordstatususer.setSelection(false);
            setTextFieldEnabledEditableVisible(userPwField, false);
            setTextFieldEnabledEditableVisible(aeskey, false);
        }
    }

    /**
     * Method is used to save data into preference store.
     */

    public final void saveData() {

        IS4PreferenceContext context = new S4PreferenceContext();
        context.setScope(0);
        context.setName("devicesecurity"); //$NON-NLS-1$
        context.setEncrypted(true);
        IPreferenceStore devicesecuritypreferencestore = null;
        try {
            devicesecuritypreferencestore = preferencestore.load(context);
        } catch (Exception e) {
            Activator.getInstance().log(LogService.LOG_ERROR, this,
                    ExceptionMessages.UI_6);
            return;
        }
        String userPw = userPwField.getText();

        SecurityTokenStatus userpasswordstatus = SecurityTokenStatus.OFF;

        // The User button is checked first, then Default; if no button is selected, the status
        // stays OFF.
        if (userpasswordstatususer.getSelection()) {
            userpasswordstatus = SecurityTokenStatus.USER;
        } else if (userpasswordstatusdefault.getSelection()) {
            userpasswordstatus = SecurityTokenStatus.DEFAULT;
        } else {
            userpasswordstatus = SecurityTokenStatus.OFF;
        }

        // User with an empty password is rejected: the field is flagged through updateText, UI_7
        // is logged, nothing is written and initData is skipped, so the user's input stays on
        // screen.
        if (userpasswordstatus == SecurityTokenStatus.USER
                && (userPw == null || userPw.length() == 0)) {
            lookAndFeelManager.updateText(userPwField, false, false, false);
            Activator.getInstance().log(LogService.LOG_ERROR, this,
                    ExceptionMessages.UI_7);
        } else {
            devicesecuritypreferencestore.setValue(USERPASSWORD_STATUS,
                    userpasswordstatus.getId());
            // The password is written for every status, not only User, so a value entered earlier
            // survives a switch to Off or Default.
            if (userPw != null) {
                devicesecuritypreferencestore
                        .setValue(USERPASSWORD_VALUE, userPw);
            }
            // The key is written whenever both texts are non-null, whatever its length and whether
            // or not the field is visible.
            if (userPw != null && aeskey.getText() != null) {
                devicesecuritypreferencestore.setValue(AES_KEY_VALUE,
                        aeskey.getText());
            }

            try {
                // The store is saved before the two managers are reset; if the save or a service
                // lookup throws, the remaining resets are skipped and UI_7 is logged instead.
                preferencestore.save(devicesecuritypreferencestore, context);
                IDeviceCommunicationPasswordManager deviceCommunicationPasswordManager = (IDeviceCommunicationPasswordManager) Activator
                        .getInstance().getService(
                                IDeviceCommunicationPasswordManager.class);

                IDeviceSecurityManager deviceSecurityManager = (IDeviceSecurityManager) Activator
                        .getInstance().getService(
                                IDeviceSecurityManager.class);
                deviceCommunicationPasswordManager.resetCalculation();
                deviceSecurityManager.reset();

            } catch (Exception e) {
                Activator.getInstance().log(LogService.LOG_ERROR, this,
                        ExceptionMessages.UI_7);
            }
            // Runs even after a failed save, so the widgets are refreshed from what the store
            // holds now.
            initData();
        }

    }

    /**
     * Enabled, editable and visible always change together, so a field is either fully usable or
     * fully hidden.
     */
    private void setTextFieldEnabledEditableVisible(IConstrainedText field,
            boolean isEEV) {
        field.setEnabled(isEEV);
        field.setEditable(isEEV);
        field.setVisible(isEEV);
    }

}
