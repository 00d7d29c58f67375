/*
 * Replacement for the maker's protocol manager and protocol dao, written from their callers. Each
 * entry is a properties file <id>.properties in the data folder's protocols folder (number, date
 * in milliseconds, profile, info); exports go to the export folder or an FTP server.
 */
package com.evnevan.dcm.protocol.manager;

import com.evnevan.dcm.protocol.dao.DeviceProtocol;
import com.evnevan.dcm.protocol.dao.IDeviceProtocolDao;
import com.evnevan.stubs.DataFolder;
import com.evnevan.stubs.FtpTransfer;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Properties;

/**
 * Keeps, exports and clears the protocol history.
 */
public class DeviceProtocolManager implements IDeviceProtocolManager, IDeviceProtocolDao {

    private static final Comparator<DeviceProtocol> OLDEST_FIRST = Comparator.comparing(DeviceProtocol::getDate)
            .thenComparing(DeviceProtocol::getId);

    @Override
    public synchronized void save(final DeviceProtocol protocol) throws IOException {
        int id = protocol.getId();
        if (id == 0) {
            id = history(null).stream().mapToInt(DeviceProtocol::getId).max().orElse(0) + 1;
        }
        final Properties stored = new Properties();
        stored.setProperty("number", protocol.getDeviceNumber());
        stored.setProperty("date", String.valueOf(protocol.getDate().getTimeInMillis()));
        if (protocol.getProfileName() != null) {
            stored.setProperty("profile", protocol.getProfileName());
        }
        if (protocol.getProtocolInfo() != null) {
            stored.setProperty("info", protocol.getProtocolInfo());
        }
        DataFolder.write(new File(DataFolder.dir("protocols"), id + ".properties"), stored);
    }

    @Override
    public synchronized List<DeviceProtocol> getProtocolHistory(final String deviceNumber) throws IOException {
        final List<DeviceProtocol> entries = history(deviceNumber);
        entries.sort(OLDEST_FIRST.reversed());
        return entries;
    }

    @Override
    public synchronized void exportProtocolToFile() throws IOException {
        export(DataFolder.dir("export"));
    }

    @Override
    public synchronized void exportProtocolToFtp(final int configuration) throws Exception {
        FtpTransfer.upload(configuration, export(Files.createTempDirectory("export").toFile()));
    }

    @Override
    public synchronized void clearProtocolHistory() throws IOException {
        for (final File file : DataFolder.dir("protocols").listFiles()) {
            Files.delete(file.toPath());
        }
    }

    private File export(final File folder) throws IOException {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        final List<DeviceProtocol> entries = history(null);
        entries.sort(OLDEST_FIRST);
        final File file = new File(folder, "protocol-" + new SimpleDateFormat("yyyyMMdd-HHmmss").format(new Date()) + ".txt");
        try (PrintWriter out = new PrintWriter(file, "UTF-8")) {
            out.println("device;date;profile;remark");
            for (final DeviceProtocol entry : entries) {
                out.println(entry.getDeviceNumber() + ";" + format.format(entry.getDate().getTime()) + ";"
                        + (entry.getProfileName() == null ? "" : entry.getProfileName()) + ";"
                        + (entry.getProtocolInfo() == null ? "" : entry.getProtocolInfo()));
            }
        }
        return file;
    }

    private static List<DeviceProtocol> history(final String deviceNumber) throws IOException {
        final List<DeviceProtocol> entries = new ArrayList<>();
        for (final File file : DataFolder.dir("protocols").listFiles((dir, name) -> name.endsWith(".properties"))) {
            final Properties stored = DataFolder.read(file);
            if (deviceNumber == null || deviceNumber.equals(stored.getProperty("number"))) {
                final Calendar date = Calendar.getInstance();
                date.setTimeInMillis(Long.parseLong(stored.getProperty("date")));
                entries.add(new DeviceProtocol(Integer.parseInt(file.getName().replace(".properties", "")),
                        stored.getProperty("number"), date, stored.getProperty("profile"), stored.getProperty("info")));
            }
        }
        return entries;
    }
}
