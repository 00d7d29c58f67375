/*
 * Replacement for the maker's IS4PreferenceStore, written from its callers.
 */
package com.evnevan.configuration.preference;

import org.eclipse.jface.preference.IPreferenceStore;

/**
 * Loads and saves the preferences of a context.
 */
public interface IS4PreferenceStore {

    /**
     * @param context the context
     * @return its preferences; empty if never saved
     * @throws Exception if they can't be read
     */
    IPreferenceStore load(IS4PreferenceContext context) throws Exception;

    /**
     * @param store preferences loaded from this store
     * @param context the context they are saved under
     * @throws Exception if they can't be written
     */
    void save(IPreferenceStore store, IS4PreferenceContext context) throws Exception;
}
