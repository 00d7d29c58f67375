/*
 * Covers the protocol panel and the protocol export. setUp opens device 42 and saves three entries
 * directly through the dao: two for 42, an hour apart, one with remark "first" and one without,
 * plus one for device 7. panel builds a ConfigurationProtocolPanel in a new shell and returns its
 * table, whose rows show only the current device's entries. The export tests choose a target by
 * combo index, 0 being the export folder and the next entries the ftp configurations, and check
 * both the written file and the remaining history.
 */
package com.evnevan.dcm.ui.mobile.view.protocol.internal;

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
import static org.junit.Assert.assertTrue;

import com.evnevan.dcm.protocol.dao.DeviceProtocol;
import com.evnevan.dcm.protocol.dao.IDeviceProtocolDao;
import com.evnevan.dcm.protocol.manager.IDeviceProtocolManager;
import com.evnevan.dcm.ui.mobile.TestBundle;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProtocolExportSelectionAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationViewStartAction;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.stubs.DataFolder;
import com.evnevan.utils.locale.S4Locale;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;
import org.junit.Before;
import org.junit.Test;
import org.mockftpserver.fake.FakeFtpServer;

/**
 * The protocol history of the current device, its remarks, and its export.
 */
public class ProtocolJobsTest {

    /**
     * The time of the older entry, kept to compare its formatted date in the table.
     */
    private Calendar older;

    @Before
    public void setUp() throws Exception {
        TestBundle.reset();
        // Device number 42 matches the first two entries saved below.
        device("000000", "volume=1");
        runAndWait(new ConfigurationViewStartAction());
        final IDeviceProtocolDao dao = service(IDeviceProtocolDao.class);
        older = Calendar.getInstance();
        older.add(Calendar.HOUR, -1);
        dao.save(new DeviceProtocol(0, "42", older, "A", "first"));
        dao.save(new DeviceProtocol(0, "42", Calendar.getInstance(), "B", null));
        dao.save(new DeviceProtocol(0, "7", Calendar.getInstance(), "C", "other device"));
    }

    /**
     * A fresh shell on each call; the next test's reset disposes it.
     */
    private static Table panel() {
        final Shell shell = new Shell(Display.getDefault());
        new ConfigurationProtocolPanel(shell);
        return controls(shell, Table.class).get(0);
    }

    @Test
    public void listsTheCurrentDevicesEntriesNewestFirst() {
        final Table table = panel();
        // Only the two entries of device 42 are listed, newest first, so B is row 0.
        assertEquals(2, table.getItemCount());
        assertEquals("B", table.getItem(0).getText(1));
        // A null remark shows as an empty cell.
        assertEquals("", table.getItem(0).getText(2));
        // Column 0 is the date in S4Locale's short date-time format.
        assertEquals(S4Locale.getDateTimeFormatterShort().format(older.getTime()), table.getItem(1).getText(0));
        assertEquals("first", table.getItem(1).getText(2));
    }

    @Test
    public void savesAChangedRemarkAndRelabelsTheRow() throws Exception {
        final Table table = panel();
        // Row 1 is the older entry; a default selection on it opens the remark popup pre-filled
        // with "first".
        table.setSelection(1);
        table.notifyListeners(SWT.DefaultSelection, null);
        Shell popup = shell(Messages.PROTOCOL_CHANGE_REMARK);
        assertEquals("first", controls(popup, Text.class).get(0).getText());
        controls(popup, Text.class).get(0).setText("checked");
        press(popup, "OK");
        // The new remark shows in the row and is stored; index 1 of the history is the same entry.
        assertEquals("checked", table.getItem(1).getText(2));
        assertEquals("checked", ((DeviceProtocol) service(IDeviceProtocolManager.class).getProtocolHistory("42").get(1)).getProtocolInfo());

        // With all protocol files removed, an unchanged remark confirmed with OK closes the popup
        // without writing any file.
        for (final File file : DataFolder.dir("protocols").listFiles()) {
            Files.delete(file.toPath());
        }
        table.notifyListeners(SWT.DefaultSelection, null);
        popup = shell(Messages.PROTOCOL_CHANGE_REMARK);
        press(popup, "OK");
        assertTrue(popup.isDisposed());
        assertEquals(0, DataFolder.dir("protocols").listFiles().length);
    }

    @Test
    public void exportsToTheExportFolderAndClearsTheHistory() throws Exception {
        exportTo(0);
        final File[] exported = DataFolder.dir("export").listFiles();
        assertEquals(1, exported.length);
        final String text = Files.readString(exported[0].toPath());
        // The export holds entries of both devices, 42 and 7, and afterwards the history of 42 is
        // empty.
        assertTrue(text, text.contains("42;") && text.contains(";first") && text.contains(";other device"));
        assertTrue(service(IDeviceProtocolManager.class).getProtocolHistory("42").isEmpty());
    }

    @Test
    public void exportsToAnFtpConfigurationAndKeepsTheHistoryWhenItIsUnreachable() throws Exception {
        final FakeFtpServer server = TestBundle.ftp();
        try {
            final Shell popup = open();
            assertArrayEquals(new String[] { Messages.PROTOCOL_EXPORT_SELECT_TARGET_FILE,
                "Main (localhost:" + server.getServerControlPort() + ")", "localhost:1" },
                    controls(popup, Combo.class).get(0).getItems());
            popup.dispose();

            // The unreachable target is tried first, so both entries are still there for the
            // export to the server.
            exportTo(2);
            awaitMessage(Messages.CONNECT_ERROR);
            assertEquals(2, service(IDeviceProtocolManager.class).getProtocolHistory("42").size());

            exportTo(1);
            // One file lands in /data on the server, and the history is cleared.
            assertEquals(1, server.getFileSystem().listNames("/data").size());
            assertTrue(service(IDeviceProtocolManager.class).getProtocolHistory("42").isEmpty());
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop();
        }
    }

    @Test
    public void offersTheExportFolderWhenTheFtpPreferencesCannotBeLoaded() throws Exception {
        // With this file in the preferences folder, the combo holds only the export-folder entry,
        // and OK exports there.
        Files.writeString(new File(DataFolder.dir("preferences"), "ftp.0.properties").toPath(), "name.4=\\u00zz\n");
        final Shell popup = open();
        assertArrayEquals(new String[] { Messages.PROTOCOL_EXPORT_SELECT_TARGET_FILE }, controls(popup, Combo.class).get(0).getItems());
        press(popup, "OK");
        spinUntil(() -> !TestBundle.isOpen(Messages.ACTION_START_CONFIGURATIONPROTOCOLEXPORT));
        assertEquals(1, DataFolder.dir("export").listFiles().length);
    }

    private static Shell open() {
        new ConfigurationProtocolExportSelectionAction().run();
        // The popup carries the export action's text as its title.
        return shell(Messages.ACTION_START_CONFIGURATIONPROTOCOLEXPORT);
    }

    private static void exportTo(final int entry) {
        final Shell popup = open();
        controls(popup, Combo.class).get(0).select(entry);
        press(popup, "OK");
        // Waits until no shell with the export action's title remains.
        spinUntil(() -> !TestBundle.isOpen(Messages.ACTION_START_CONFIGURATIONPROTOCOLEXPORT));
    }
}
