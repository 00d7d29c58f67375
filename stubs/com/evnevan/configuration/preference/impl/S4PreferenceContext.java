/*
 * Replacement for the maker's S4PreferenceContext, written from its callers.
 */
package com.evnevan.configuration.preference.impl;

import com.evnevan.configuration.preference.IS4PreferenceContext;

/**
 * A preference context.
 */
public class S4PreferenceContext implements IS4PreferenceContext {

    private int scope;
    private String name;
    private boolean encrypted;

    @Override
    public void setScope(final int scope) {
        this.scope = scope;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public void setEncrypted(final boolean encrypted) {
        this.encrypted = encrypted;
    }

    /**
     * @return the scope
     */
    public int getScope() {
        return scope;
    }

    /**
     * @return the name
     */
    public String getName() {
        return name;
    }

    /**
     * @return whether the preferences are kept encrypted
     */
    public boolean isEncrypted() {
        return encrypted;
    }
}
