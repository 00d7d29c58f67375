/*
 * Drives SecurityOptionsPanel through its SWT controls. show() builds the panel on a fresh shell
 * and finds its three radio buttons and two text fields by position, and each test seeds
 * "devicesecurity" preferences as key, value pairs before calling show(). The tests check which
 * radio is selected and which fields are visible for each stored status, and that the key field
 * appears only for a full-length password. They also check that saveData either writes the
 * properties file and resets the password and security managers, or refuses an empty password by
 * turning its field red. Each test starts with TestBundle.reset().
 */
package com.evnevan.dcm.ui.mobile.view.security.internal;

import static com.evnevan.dcm.ui.mobile.TestBundle.controls;
import static com.evnevan.dcm.ui.mobile.TestBundle.preferences;
import static com.evnevan.dcm.ui.mobile.TestBundle.service;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evnevan.dcm.ui.mobile.TestBundle;
import com.evnevan.device.module.security.IDeviceCommunicationPasswordManager;
import com.evnevan.device.module.security.IDeviceSecurityManager;
import com.evnevan.stubs.DataFolder;
import com.evnevan.utils.hex.HexString;

import java.io.File;
import java.util.List;
import java.util.Properties;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

/**
 * The security options panel shows and saves the "devicesecurity" settings.
 */
public class SecurityOptionsPanelTest {

    /**
     * Sixteen characters long: the key field shows for this length and stays hidden for the
     * fifteen characters of PASSWORD.substring(1).
     */
    private static final String PASSWORD = "abcdefgh12345678";

    /**
     * Replaced by every show(), so a test only ever reads the controls of the newest panel.
     */
    private SecurityOptionsPanel panel;
    private List<Button> radios;
    private Text password;
    private Text key;

    @Before
    public void setUp() throws Exception {
        TestBundle.reset();
    }

    /**
     * The file the stub preference store writes for the context "devicesecurity" at scope 0: name,
     * dot, scope and ".properties" in the data folder's preferences folder.
     */
    private static File stored() {
        return new File(DataFolder.dir("preferences"), "devicesecurity.0.properties");
    }

    /**
     * The shell is never opened. The panel takes its stored settings while it is built, so
     * preferences must be set before this call.
     */
    private void show() {
        final Shell shell = new Shell(Display.getDefault());
        panel = new SecurityOptionsPanel(shell);
        // Radios come in creation order: 0 is off, 1 is standard and 2 is user, as assertRadios
        // names them.
        radios = controls(shell, Button.class);
        // Relies on the password field being the first Text in the shell and the key field the
        // second.
        password = controls(shell, Text.class).get(0);
        key = controls(shell, Text.class).get(1);
    }

    private void assertRadios(final boolean off, final boolean standard, final boolean user) {
        assertEquals(off, radios.get(0).getSelection());
        assertEquals(standard, radios.get(1).getSelection());
        assertEquals(user, radios.get(2).getSelection());
    }

    private void chooseUser() {
        // SWT clears the other radios of a group only on a user click, so the old choice is
        // cleared by hand. This assumes the panel starts at off.
        radios.get(0).setSelection(false);
        radios.get(2).setSelection(true);
        // setSelection sends no event, so the Selection event is fired by hand to make the panel
        // react.
        radios.get(2).notifyListeners(SWT.Selection, null);
    }

    @Test
    public void showsEachStoredStatus() throws Exception {
        show();
        assertRadios(true, false, false);
        // getVisible reads each control's own flag, so it works even though the shell is never
        // opened.
        assertFalse(password.getVisible() || key.getVisible());

        preferences("devicesecurity", "USERPASSWORD_STATUS", "2");
        show();
        assertRadios(false, true, false);
        assertFalse(password.getVisible() || key.getVisible());

        preferences("devicesecurity", "USERPASSWORD_STATUS", "3", "USERPASSWORD_VALUE", PASSWORD, "AES_KEY_VALUE", "KEY");
        show();
        assertRadios(false, false, true);
        assertEquals(PASSWORD, password.getText());
        assertEquals("KEY", key.getText());
        assertTrue(password.getVisible() && key.getVisible());

        // A status the panel does not know falls back to off.
        preferences("devicesecurity", "USERPASSWORD_STATUS", "99");
        show();
        assertRadios(true, false, false);
    }

    @Test
    public void offersTheKeyOnlyForAFullPassword() {
        show();
        chooseUser();
        assertTrue(password.getVisible());
        // SWT's setText sends a Modify event, which is how the panel sees the change.
        password.setText(PASSWORD.substring(1));
        assertFalse(key.getVisible());
        password.setText(PASSWORD);
        assertTrue(key.getVisible());
    }

    @Test
    public void savesTheUserPasswordAndKeyAndResetsTheManagers() throws Exception {
        // The communication password starts non-zero and the security manager refuses a user
        // password, so the checks after saveData show that the save changed both.
        final IDeviceCommunicationPasswordManager passwords = service(IDeviceCommunicationPasswordManager.class);
        passwords.setCommunicationPassword(new HexString("ABCDEF"));
        assertFalse(service(IDeviceSecurityManager.class).isUserPasswordSettable());
        show();
        chooseUser();
        password.setText(PASSWORD);
        key.setText("KEY");
        panel.saveData();

        final Properties stored = DataFolder.read(stored());
        assertEquals("3", stored.getProperty("USERPASSWORD_STATUS"));
        assertEquals(PASSWORD, stored.getProperty("USERPASSWORD_VALUE"));
        assertEquals("KEY", stored.getProperty("AES_KEY_VALUE"));
        // Sixteen zeros: the save resets the communication password.
        assertEquals("0000000000000000", passwords.getCommunicationPassword().toString());
        assertTrue(service(IDeviceSecurityManager.class).isUserPasswordSettable());
        assertRadios(false, false, true);
    }

    @Test
    public void refusesTheUserStatusWithoutAPassword() {
        show();
        chooseUser();
        password.setText("");
        // setForeground(null) restores the default color, so a red foreground afterwards can only
        // come from the refused save.
        password.setForeground(null);
        panel.saveData();
        // Nothing is written when the user status has no password.
        assertFalse(stored().exists());
        assertEquals(password.getDisplay().getSystemColor(SWT.COLOR_RED), password.getForeground());
    }
}
