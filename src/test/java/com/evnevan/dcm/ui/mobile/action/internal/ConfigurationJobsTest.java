/*
 * Drives the configuration actions end to end against the booted bundle. Each test writes a device
 * file with device and opens it through ConfigurationViewStartAction, waiting on its please-wait
 * shell. It then acts on the FileDevice the rendering engine shows and checks the device file, the
 * engine, the interpreter's last scan and the protocol history. Password and write confirmations
 * are answered by pressing buttons in popups found by their titles.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import static com.evnevan.dcm.ui.mobile.TestBundle.awaitMessage;
import static com.evnevan.dcm.ui.mobile.TestBundle.controls;
import static com.evnevan.dcm.ui.mobile.TestBundle.device;
import static com.evnevan.dcm.ui.mobile.TestBundle.press;
import static com.evnevan.dcm.ui.mobile.TestBundle.runAndWait;
import static com.evnevan.dcm.ui.mobile.TestBundle.service;
import static com.evnevan.dcm.ui.mobile.TestBundle.shell;
import static com.evnevan.dcm.ui.mobile.TestBundle.spinUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnevan.dcm.protocol.manager.IDeviceProtocolManager;
import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.TestBundle;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.interpreter.IDeviceInterpreter;
import com.evnevan.device.module.FileDevice;
import com.evnevan.device.module.security.IDeviceCommunicationPasswordManager;
import com.evnevan.device.module.security.IDeviceSecurityManager;
import com.evnevan.stubs.DataFolder;

import java.io.File;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;

/**
 * Open, log in, close, read and write the configuration of a device.
 */
public class ConfigurationJobsTest {

    private IGuiRenderingEngine gre;

    @Before
    public void setUp() throws Exception {
        // service boots the bundle before reset runs, and reset needs the data folder that start
        // creates.
        gre = service(IGuiRenderingEngine.class);
        TestBundle.reset();
    }

    /**
     * Returns once the start action's please-wait shell is gone; the engine's device is cast to
     * FileDevice.
     */
    private FileDevice open() throws Exception {
        runAndWait(new ConfigurationViewStartAction());
        return (FileDevice) gre.getGenericDevice();
    }

    @Test
    public void opensTheFirstScannedDeviceWithItsValuesAndClosesIt() throws Exception {
        // With password "000000", the value the password popup pre-fills, the device opens here
        // without a popup being answered.
        device("000000", "volume=120", "unit=m3");
        final FileDevice shown = open();
        assertEquals("Meter", shown.getDeviceName());
        assertEquals(Map.of("volume", "120", "unit", "m3"), shown.execMakeSnapshot());

        // Taken from the command factory by its id rather than constructed.
        final ConfigurationViewCloseAction close = (ConfigurationViewCloseAction) TestBundle.commands
                .findAction(ConfigurationViewCloseAction.ID);
        close.run();
        assertTrue(shown.isDisposed());
        assertNull(gre.getGenericDevice());
        // Closing also clears the interpreter's last scan result.
        assertTrue(service(IDeviceInterpreter.class).getLastScanResult().isEmpty());
    }

    @Test
    public void tellsNoDeviceWhenTheScanFindsNone() throws Exception {
        // After reset no device file exists, so the scan finds nothing.
        runAndWait(new ConfigurationViewStartAction());
        awaitMessage(Messages.NO_DEVICE_SERVICE);
        assertNull(gre.getGenericDevice());
    }

    @Test
    public void asksForThePasswordRejectsNonHexAndPadsShortOnes() throws Exception {
        // A password other than "000000" makes the start action ask for it.
        device("000042", "volume=1");
        runAndWait(new ConfigurationViewStartAction());
        final Shell popup = shell(Messages.USERPASSWORD_VALUE);
        final Text input = controls(popup, Text.class).get(0);
        assertEquals("000000", input.getText());

        // "4G" is not hex, so the popup stays open and the input turns red.
        input.setText("4G");
        press(popup, "OK");
        assertFalse(popup.isDisposed());
        assertEquals(popup.getDisplay().getSystemColor(SWT.COLOR_RED), input.getForeground());

        // "42" is accepted and left-padded with zeros to six characters, giving 000042.
        input.setText("42");
        press(popup, "OK");
        assertTrue(popup.isDisposed());
        assertEquals("000042", service(IDeviceCommunicationPasswordManager.class).getCommunicationPassword().toString());
        // The device is shown only after the popup closes, so the test waits for it and for the
        // start action's shell to go.
        spinUntil(() -> gre.getGenericDevice() != null && !TestBundle.isOpen(Messages.ACTION_START_CONFIGURATIONVIEW));
        assertEquals(Map.of("volume", "1"), gre.getGenericDevice().execMakeSnapshot());
    }

    @Test
    public void cancelOfThePasswordClosesTheConfiguration() throws Exception {
        device("ABCDEF", "volume=1");
        runAndWait(new ConfigurationViewStartAction());
        // The scan already holds the device while the popup is open; Cancel empties it and no
        // device is shown.
        assertEquals(1, service(IDeviceInterpreter.class).getLastScanResult().size());
        press(shell(Messages.USERPASSWORD_VALUE), "Cancel");
        assertTrue(service(IDeviceInterpreter.class).getLastScanResult().isEmpty());
        assertNull(gre.getGenericDevice());
    }

    @Test
    public void readShowsTheDevicesValuesAgain() throws Exception {
        device("000000", "volume=1");
        open();
        // Rewrites the same file, so the read action has to fetch the new value 2.
        device("000000", "volume=2");
        new ConfigurationDeviceReadAction().run();
        spinUntil(() -> gre.getGenericDevice() != null && !TestBundle.isOpen(Messages.ACTION_START_CONFIGURATIONVIEW));
        assertEquals(Map.of("volume", "2"), gre.getGenericDevice().execMakeSnapshot());
    }

    @Test
    public void writeStoresTheEditedValuesAndRecordsTheWrite() throws Exception {
        final File file = device("000000", "volume=1");
        open().setValue("volume", "7");
        new ConfigurationDeviceWriteAskAction().run();
        // The write completes asynchronously, so the file is polled until it holds 7.
        spinUntil(() -> "7".equals(read(file).getProperty("value.volume")));
        spinUntil(() -> !TestBundle.isOpen(Messages.ACTION_WRITE_DEVICE));
        // One write adds one entry to the history of device number 42.
        assertEquals(1, service(IDeviceProtocolManager.class).getProtocolHistory("42").size());
    }

    @Test
    public void invalidValuesAreNotWritten() throws Exception {
        final File file = device("000000", "volume=1");
        // An empty value is rejected: the message appears and the file keeps 1.
        open().setValue("volume", "");
        new ConfigurationDeviceWriteAskAction().run();
        awaitMessage(Messages.DEVICE_HAS_INVALID_VALUES);
        assertEquals("1", read(file).getProperty("value.volume"));
    }

    @Test
    public void aSettableUserPasswordIsConfirmedBeforeTheWrite() throws Exception {
        // The preference is stored and the security manager reset, both before the device opens.
        TestBundle.preferences("devicesecurity", "USERPASSWORD_STATUS", "3");
        service(IDeviceSecurityManager.class).reset();

        final File file = device("000000", "volume=1");
        open().setValue("volume", "9");
        new ConfigurationDeviceWriteAskAction().run();
        // The confirmation carries the write action's title; until OK is pressed the file still
        // holds 1.
        final Shell confirm = shell(Messages.ACTION_WRITE_DEVICE);
        assertEquals("1", read(file).getProperty("value.volume"));
        press(confirm, "OK");
        spinUntil(() -> "9".equals(read(file).getProperty("value.volume")));
    }

    /**
     * Wraps IOException in AssertionError so the read fits inside the BooleanSupplier lambdas of
     * spinUntil.
     */
    private static java.util.Properties read(final File file) {
        try {
            return DataFolder.read(file);
        } catch (final java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
