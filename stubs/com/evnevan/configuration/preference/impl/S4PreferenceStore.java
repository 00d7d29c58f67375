/*
 * Replacement for the maker's preference store, written from its callers. It keeps one plain
 * properties file per context name and scope in the data folder's preferences folder: the
 * encrypted flag of the context is kept, but this stand-in does not encrypt.
 */
package com.evnevan.configuration.preference.impl;

import com.evnevan.configuration.preference.IS4PreferenceContext;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.stubs.DataFolder;

import java.io.File;
import java.io.IOException;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.preference.PreferenceStore;

/**
 * Loads and saves the preferences of a context as a properties file.
 */
public class S4PreferenceStore implements IS4PreferenceStore {

    @Override
    public IPreferenceStore load(final IS4PreferenceContext context) throws IOException {
        final File file = file(context);
        final PreferenceStore store = new PreferenceStore(file.getPath());
        if (file.exists()) {
            store.load();
        }
        return store;
    }

    @Override
    public void save(final IPreferenceStore store, final IS4PreferenceContext context) throws IOException {
        final PreferenceStore preferences = (PreferenceStore) store;
        preferences.setFilename(file(context).getPath());
        preferences.save();
    }

    private static File file(final IS4PreferenceContext context) {
        final S4PreferenceContext named = (S4PreferenceContext) context;
        return new File(DataFolder.dir("preferences"), named.getName() + "." + named.getScope() + ".properties");
    }
}
