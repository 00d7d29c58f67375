/*
 * Exercises the profile actions on an open device. setUp gives every test a fresh data folder and
 * an open FileDevice of type WM with volume=1 and no current profile. stored writes profiles
 * straight through the manager, and open runs an action and returns its popup, found by the
 * action's text. Tests press OK or pick combo entries, then check the stored profiles, profile
 * files, the device's current profile and snapshot, and the messages shown. importFrom picks a
 * source by combo index: 0 is the import folder, and the following entries are the ftp
 * configurations.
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
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.evnevan.dcm.profile.dao.DeviceProfile;
import com.evnevan.dcm.profile.manager.DeviceProfileManager;
import com.evnevan.dcm.profile.manager.IDeviceProfileManager;
import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.TestBundle;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.module.FileDevice;
import com.evnevan.stubs.DataFolder;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;
import org.mockftpserver.fake.filesystem.FileEntry;

/**
 * Save, save as, delete, apply and import profiles.
 */
public class ProfileJobsTest {

    private DeviceProfileManager profiles;
    private FileDevice device;

    @Before
    public void setUp() throws Exception {
        // Fetched before reset, since service boots the bundle that reset depends on.
        profiles = (DeviceProfileManager) service(IDeviceProfileManager.class);
        TestBundle.reset();
        device("000000", "volume=1");
        runAndWait(new ConfigurationViewStartAction());
        // Shared by all tests; its type WM matches the profiles stored below.
        device = (FileDevice) service(IGuiRenderingEngine.class).getGenericDevice();
    }

    private DeviceProfile stored(final String name, final String volume) throws Exception {
        final DeviceProfile profile = new DeviceProfile();
        profile.setProfileName(name);
        profile.setDeviceType("WM");
        // HashMap gives a mutable map, where Map.of alone would be immutable.
        profile.setConfig(new HashMap<>(Map.of("volume", volume)));
        profiles.storeProfile(profile);
        return profile;
    }

    private static Shell open(final org.eclipse.jface.action.Action action) {
        action.run();
        // Waits for the popup titled with the action's text and returns it.
        return shell(action.getText());
    }

    @Test
    public void saveOverwritesTheCurrentStoredProfile() throws Exception {
        // Profile A with volume 5 becomes current; the edit to 6 is then saved over it, leaving
        // one WM profile with 6.
        device.execReplaceProfile(stored("A", "5"));
        device.setValue("volume", "6");
        press(open(new ConfigurationProfileSaveConfirmAction()), "OK");
        assertEquals(Map.of("volume", "6"), profiles.getProfiles("WM").get(0).getConfig());
    }

    @Test
    public void saveWithoutAStoredProfileIsRefused() {
        // setUp leaves no current profile, so the save is refused with a message.
        press(open(new ConfigurationProfileSaveConfirmAction()), "OK");
        awaitMessage(Messages.PROFILE_SAVE_NO_PROFILE_ERROR);
    }

    @Test
    public void saveAsStoresANamedProfileAndAppliesIt() throws Exception {
        final Shell popup = open(new ConfigurationProfileSaveAsConfirmAction());
        final Text name = controls(popup, Text.class).get(0);
        // With an empty name the popup stays open, the name turns red and nothing is stored.
        press(popup, "OK");
        assertFalse(popup.isDisposed());
        assertEquals(popup.getDisplay().getSystemColor(SWT.COLOR_RED), name.getForeground());
        assertTrue(profiles.getProfiles(null).isEmpty());

        name.setText("A");
        press(popup, "OK");
        final List<DeviceProfile> stored = profiles.getProfiles("WM");
        assertEquals("A", stored.get(0).getProfileName());
        assertEquals(Map.of("volume", "1"), stored.get(0).getConfig());
        // The new profile holds the device's values and becomes its current profile.
        assertEquals(stored.get(0).getId(), device.retrieveCurrentProfile().getId());
    }

    @Test
    public void deleteRemovesTheCurrentProfileButNoSystemProfile() throws Exception {
        // Deleting with no current profile shows an error first.
        press(open(new ConfigurationProfileDeleteConfirmAction()), "OK");
        awaitMessage(Messages.PROFILE_DELETE_NO_PROFILE_ERROR);

        final DeviceProfile profile = stored("A", "5");
        device.execReplaceProfile(profile);
        // Each stored profile is a file in the profiles folder named by its id.
        final File file = new File(DataFolder.dir("profiles"), profile.getId() + ".properties");
        final String plain = Files.readString(file.toPath());
        // The file is edited as text to mark the profile as a system profile; the delete is then
        // refused and the file stays.
        Files.writeString(file.toPath(), plain.replace("system=false", "system=true"));
        press(open(new ConfigurationProfileDeleteConfirmAction()), "OK");
        awaitMessage(Messages.PROFILE_DELETE_ERROR_SYSTEM_PROFILE);
        assertTrue(file.exists());

        // Restoring the original text makes the profile deletable. The file goes and the device
        // has no current profile, so a later save is refused and does not recreate the file.
        Files.writeString(file.toPath(), plain);
        press(open(new ConfigurationProfileDeleteConfirmAction()), "OK");
        assertFalse(file.exists());
        assertNull(device.retrieveCurrentProfile());
        press(open(new ConfigurationProfileSaveConfirmAction()), "OK");
        awaitMessage(Messages.PROFILE_SAVE_NO_PROFILE_ERROR);
        assertFalse(file.exists());
    }

    @Test
    public void applyListsTheProfilesAndAppliesTheChosenOrNone() throws Exception {
        stored("A", "5");
        device.execReplaceProfile(stored("B", "6"));
        Shell popup = open(new ConfigurationProfileApplySelectionAction());
        final Combo combo = controls(popup, Combo.class).get(0);
        // The first, empty entry stands for no profile and the rest are the stored names; the
        // current profile B is preselected at index 2.
        assertArrayEquals(new String[] { "", "A", "B" }, combo.getItems());
        assertEquals(2, combo.getSelectionIndex());
        combo.select(1);
        press(popup, "OK");
        assertEquals("A", device.retrieveCurrentProfile().getProfileName());
        assertEquals(Map.of("volume", "5"), device.execMakeSnapshot());

        popup = open(new ConfigurationProfileApplySelectionAction());
        // Entry 0, the empty one, removes the current profile.
        controls(popup, Combo.class).get(0).select(0);
        press(popup, "OK");
        assertNull(device.retrieveCurrentProfile());
    }

    @Test
    public void importsPrivilegesLicencesAndProfilesFromTheImportFolder() throws Exception {
        // Files in the import folder are sorted by extension: .privilege into privileges, .license
        // into licenses, and .profile read as a profile for the device.
        Files.writeString(new File(DataFolder.dir("import"), "p.privilege").toPath(), "privilege");
        Files.writeString(new File(DataFolder.dir("import"), "l.license").toPath(), "licence");
        Files.writeString(new File(DataFolder.dir("import"), "a.profile").toPath(), "name=A\ntype=WM\nconfig.volume=3\n");
        importFrom(0);
        assertTrue(new File(DataFolder.dir("privileges"), "p.privilege").exists());
        assertTrue(new File(DataFolder.dir("licenses"), "l.license").exists());
        assertEquals("A", device.retrieveAllProfiles().get(0).getProfileName());
    }

    @Test
    public void importsFromAnFtpConfigurationAndTellsWhenItIsUnreachable() throws Exception {
        // The server holds a profile and a licence in /data, the data path of configuration 4.
        final FakeFtpServer server = TestBundle.ftp(new FileEntry("/data/b.profile", "name=B\ntype=WM\nconfig.volume=4\n"),
                new FileEntry("/data/l.license", "licence"));
        try {
            final Shell popup = open(new ConfigurationProfileImportSelectionAction());
            // The entries are the import-folder text, configuration 4 as its name with its server,
            // and configuration 9 as its server alone.
            assertArrayEquals(new String[] { Messages.PROFILE_IMPORT_SELECT_TARGET_FILE,
                "Main (localhost:" + server.getServerControlPort() + ")", "localhost:1" },
                    controls(popup, Combo.class).get(0).getItems());
            // Disposed directly, since importFrom opens its own popup.
            popup.dispose();
            importFrom(1);
            assertEquals("B", device.retrieveAllProfiles().get(0).getProfileName());
            assertTrue(new File(DataFolder.dir("licenses"), "l.license").exists());

            // Entry 2 points at localhost port 1, so the import ends with the connect error
            // message.
            importFrom(2);
            awaitMessage(Messages.CONNECT_ERROR);
        } finally {
            // Stopping in finally frees the server's port even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void offersTheImportFolderWhenTheFtpPreferencesCannotBeLoaded() throws Exception {
        // With this file in the preferences folder, the combo holds only the import-folder entry,
        // and OK still imports from the folder.
        Files.writeString(new File(DataFolder.dir("preferences"), "ftp.0.properties").toPath(), "name.4=\\u00zz\n");
        Files.writeString(new File(DataFolder.dir("import"), "a.profile").toPath(), "name=A\ntype=WM\nconfig.volume=3\n");
        final Shell popup = open(new ConfigurationProfileImportSelectionAction());
        assertArrayEquals(new String[] { Messages.PROFILE_IMPORT_SELECT_TARGET_FILE }, controls(popup, Combo.class).get(0).getItems());
        press(popup, "OK");
        spinUntil(() -> !TestBundle.isOpen(Messages.ACTION_START_CONFIGURATIONPROFILEIMPORT));
        assertEquals("A", device.retrieveAllProfiles().get(0).getProfileName());
    }

    private static void importFrom(final int entry) {
        final Shell popup = open(new ConfigurationProfileImportSelectionAction());
        controls(popup, Combo.class).get(0).select(entry);
        press(popup, "OK");
        // Waits until no shell carries the import action's title, which covers the popup and any
        // later shell with the same title.
        spinUntil(() -> !TestBundle.isOpen(Messages.ACTION_START_CONFIGURATIONPROFILEIMPORT));
    }
}
