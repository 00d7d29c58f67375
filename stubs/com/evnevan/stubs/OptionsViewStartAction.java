/*
 * Part of the stubs: the host's action that shows its start view again.
 */
package com.evnevan.stubs;

import com.evnevan.action.AbstractS4Action;

/**
 * Shows the start view.
 */
public class OptionsViewStartAction extends AbstractS4Action {

    /** The id SecurityOptionsView names. */
    public static final String ID = "com.evnevan.izarmobile.action.OptionsViewStartAction";

    /**
     * Sets the text.
     */
    public OptionsViewStartAction() {
        setText("Back");
    }

    @Override
    public boolean needsAuthorization() {
        return false;
    }

    @Override
    public void run() {
        showView(StartView.ID);
    }
}
