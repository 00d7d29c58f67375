/*
 * Replacement for the maker's licence and privilege profile managers, written from their callers:
 * they import their own kind of file from the data folder's import folder or an FTP server.
 */
package com.evnevan.stubs;

import com.evnevan.license.ILicenseProfileManager;
import com.evnevan.privilege.IPrivilegeProfileManager;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;

/**
 * Imports the files of one ending (".license", ".privilege", ".profile") by copying them into a
 * folder of the data folder; the device profile manager stores them as profiles instead.
 */
public class FileImportManager implements ILicenseProfileManager, IPrivilegeProfileManager {

    private final String suffix;
    private final String folder;

    /**
     * @param suffix the ending of the files imported
     * @param folder the folder of the data folder they are copied into
     */
    public FileImportManager(final String suffix, final String folder) {
        this.suffix = suffix;
        this.folder = folder;
    }

    @Override
    public int importProfileFromFile() throws Exception {
        return importFiles(Arrays.asList(DataFolder.dir("import").listFiles((dir, name) -> name.endsWith(suffix))));
    }

    @Override
    public int importProfileFromFtp(final int configuration) throws Exception {
        return importFiles(FtpTransfer.download(configuration, suffix, Files.createTempDirectory("import").toFile()));
    }

    private int importFiles(final List<File> files) throws IOException {
        for (final File file : files) {
            importFile(file);
        }
        return files.size();
    }

    /**
     * @param file a file to import
     * @throws IOException if it can't be read or stored
     */
    protected void importFile(final File file) throws IOException {
        Files.copy(file.toPath(), new File(DataFolder.dir(folder), file.getName()).toPath(),
                StandardCopyOption.REPLACE_EXISTING);
    }
}
