/*
 * Part of the stubs: the FTP transfers that the profile, licence, privilege and protocol
 * replacements share, through the commons-net FTP client.
 */
package com.evnevan.stubs;

import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.utils.ftp.exception.FtpConnectionException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPFile;
import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Moves files to and from the server of an "ftp" configuration N: the preferences server.N
 * (host or host:port), dataPath.N, and, if the server asks for a login, user.N and password.N.
 */
public final class FtpTransfer {

    private FtpTransfer() {
    }

    /**
     * @param configuration the configuration number
     * @param suffix the ending of the files to fetch
     * @param target the folder they are written to
     * @return the fetched files
     * @throws FtpConnectionException if the server can't be reached or refuses
     * @throws IOException if a file can't be written
     */
    public static List<File> download(final int configuration, final String suffix, final File target)
            throws FtpConnectionException, IOException {
        final FTPClient client = connect(configuration);
        try {
            final List<File> files = new ArrayList<>();
            for (final FTPFile remote : client.listFiles()) {
                if (remote.isFile() && remote.getName().endsWith(suffix)) {
                    final File file = new File(target, remote.getName());
                    try (OutputStream out = new FileOutputStream(file)) {
                        check(client, client.retrieveFile(remote.getName(), out));
                    }
                    files.add(file);
                }
            }
            return files;
        } finally {
            client.disconnect();
        }
    }

    /**
     * @param configuration the configuration number
     * @param file the file to send into the configuration's path
     * @throws FtpConnectionException if the server can't be reached or refuses
     * @throws IOException if the file can't be read
     */
    public static void upload(final int configuration, final File file) throws FtpConnectionException, IOException {
        final FTPClient client = connect(configuration);
        try (InputStream in = new FileInputStream(file)) {
            check(client, client.storeFile(file.getName(), in));
        } finally {
            client.disconnect();
        }
    }

    private static FTPClient connect(final int configuration) throws FtpConnectionException {
        final FTPClient client = new FTPClient();
        try {
            final S4PreferenceContext context = new S4PreferenceContext();
            context.setEncrypted(true);
            context.setScope(0);
            context.setName("ftp");
            final IPreferenceStore ftp = ((IS4PreferenceStore) StubsActivator.getInstance()
                    .getService(IS4PreferenceStore.class)).load(context);
            final String[] server = ftp.getString("server." + configuration).split(":");
            client.setConnectTimeout(10000);
            client.connect(server[0], server.length > 1 ? Integer.parseInt(server[1]) : FTP.DEFAULT_PORT);
            final String user = ftp.getString("user." + configuration);
            check(client, client.login(user.isEmpty() ? "anonymous" : user, ftp.getString("password." + configuration)));
            client.enterLocalPassiveMode();
            client.setFileType(FTP.BINARY_FILE_TYPE);
            check(client, client.changeWorkingDirectory(ftp.getString("dataPath." + configuration)));
            return client;
        } catch (final Exception e) {
            try {
                client.disconnect();
            } catch (final IOException ignored) {
                // nothing more to close
            }
            throw new FtpConnectionException("FTP configuration " + configuration + ": " + e.getMessage(), e);
        }
    }

    private static void check(final FTPClient client, final boolean done) throws IOException {
        if (!done) {
            throw new IOException(client.getReplyString());
        }
    }
}
