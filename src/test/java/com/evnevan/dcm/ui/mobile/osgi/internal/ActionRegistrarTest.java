/*
 * Checks the registry that the started bundle fills. Each id in the table is looked up in
 * TestBundle.commands and must yield an action of the named class from the action.internal
 * package, with text equal to the listed key's value in /lang/dcm.properties. It also checks that
 * an unknown id gives null and that the factory in TestBundle is the one Activator serves.
 */
package com.evnevan.dcm.ui.mobile.osgi.internal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.TestBundle;

import java.io.InputStream;
import java.util.Properties;

import org.junit.Test;

/**
 * The started bundle registers its 17 actions under their ids.
 */
public class ActionRegistrarTest {

    /**
     * Id prefixes; the IZAR ids also resolve to classes in the dcm action.internal package.
     */
    private static final String DCM = "com.evnevan.dcm.ui.mobile.action.";
    private static final String IZAR = "com.evnevan.izarmobile.action.";

    @Test
    public void registersEveryActionUnderItsIdWithItsText() throws Exception {
        // start returns at once when another test has already booted the bundle.
        TestBundle.start();
        final Properties texts = new Properties();
        // The expected texts come from the language file itself, so changing a text there keeps
        // this test passing, but renaming a key does not.
        try (InputStream in = getClass().getResourceAsStream("/lang/dcm.properties")) {
            texts.load(in);
        }
        // Columns are action id, simple class name and text key; several ids map to a class with
        // another name, and the two write actions share one text.
        final String[][] expected = {
            { DCM + "ConfigurationProtocolViewStartAction", "ConfigurationProtocolViewStartAction", "ACTION_START_CONFIGURATIONPROTOCOLVIEW" },
            { DCM + "ConfigurationViewStartAction", "ConfigurationViewStartAction", "ACTION_START_CONFIGURATIONVIEW" },
            { DCM + "ConfigurationViewAction", "ConfigurationViewAction", "ACTION_CONFIGURATIONVIEW" },
            { DCM + "ConfigurationProtocolExportAction", "ConfigurationProtocolExportSelectionAction", "ACTION_START_CONFIGURATIONPROTOCOLEXPORT" },
            { DCM + "ConfigurationProfileImportAction", "ConfigurationProfileImportSelectionAction", "ACTION_START_CONFIGURATIONPROFILEIMPORT" },
            { DCM + "ConfigurationProfileDeleteAction", "ConfigurationProfileDeleteConfirmAction", "ACTION_START_CONFIGURATIONPROFILEDELETE" },
            { DCM + "ConfigurationProfileSaveAction", "ConfigurationProfileSaveConfirmAction", "ACTION_START_CONFIGURATIONPROFILESAVE" },
            { DCM + "ConfigurationProfileSaveAsAction", "ConfigurationProfileSaveAsConfirmAction", "ACTION_START_CONFIGURATIONPROFILESAVEAS" },
            { DCM + "ConfigurationProfileApplyAction", "ConfigurationProfileApplySelectionAction", "ACTION_START_CONFIGURATIONPROFILEAPPLY" },
            { IZAR + "SecurityOptionsViewStartAction", "SecurityOptionsViewStartAction", "ACTION_START_SECURITYOPTIONSVIEW" },
            { IZAR + "SecurityOptionsViewSaveAction", "SecurityOptionsViewSaveAction", "ACTION_SAVE_SECURITY" },
            { DCM + "ConfigurationViewCloseAction", "ConfigurationViewCloseAction", "ACTION_START_INITIALVIEW" },
            { DCM + "ConfigurationDeviceReadAction", "ConfigurationDeviceReadAction", "ACTION_READ_DEVICE" },
            { DCM + "ConfigurationDeviceWriteAskAction", "ConfigurationDeviceWriteAskAction", "ACTION_WRITE_DEVICE" },
            { DCM + "ConfigurationDeviceWriteAction", "ConfigurationDeviceWriteAction", "ACTION_WRITE_DEVICE" },
        };
        for (final String[] row : expected) {
            final AbstractS4Action action = TestBundle.commands.findAction(row[0]);
            // Each assertion uses the id as its message, so a failure names its row.
            assertNotNull(row[0], action);
            assertEquals(row[0], "com.evnevan.dcm.ui.mobile.action.internal." + row[1], action.getClass().getName());
            assertEquals(row[0], texts.getProperty(row[2]), action.getText());
        }
        // An unknown id returns null rather than throwing.
        assertNull(TestBundle.commands.findAction(DCM + "Unknown"));
        // The factory the registrar received is the same instance Activator serves.
        assertSame(Activator.getInstance().getService(com.evnevan.action.command.ICommandFactory.class), TestBundle.commands);
    }
}
