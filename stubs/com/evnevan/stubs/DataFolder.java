/*
 * Part of the stubs: the one data folder that the stand-ins and replacements read and write.
 */
package com.evnevan.stubs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The data folder, set by the system property {@value #PROPERTY} (default: dcm-data in the
 * working directory), and its properties files.
 */
public final class DataFolder {

    /** The system property that names the data folder. */
    public static final String PROPERTY = "dcm.data";

    private DataFolder() {
    }

    /**
     * @param name the name of a folder in the data folder
     * @return that folder, made if missing
     */
    public static File dir(final String name) {
        final File dir = new File(System.getProperty(PROPERTY, "dcm-data"), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * @param file a properties file
     * @return its properties
     * @throws IOException if it can't be read
     */
    public static Properties read(final File file) throws IOException {
        final Properties properties = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            properties.load(in);
        }
        return properties;
    }

    /**
     * @param file a properties file
     * @param properties what it holds from now on
     * @throws IOException if it can't be written
     */
    public static void write(final File file, final Properties properties) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            properties.store(out, null);
        }
    }
}
