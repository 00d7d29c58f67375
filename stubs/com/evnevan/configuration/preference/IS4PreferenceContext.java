/*
 * Replacement for the maker's IS4PreferenceContext, written from its callers.
 */
package com.evnevan.configuration.preference;

/**
 * Names a set of preferences: its name, scope and whether it is kept encrypted.
 */
public interface IS4PreferenceContext {

    /**
     * @param scope the scope
     */
    void setScope(int scope);

    /**
     * @param name the name
     */
    void setName(String name);

    /**
     * @param encrypted whether the preferences are kept encrypted
     */
    void setEncrypted(boolean encrypted);
}
