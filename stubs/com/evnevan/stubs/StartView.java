/*
 * Part of the stubs: the host's start view.
 */
package com.evnevan.stubs;

import com.evnevan.ui.view.AbstractS4View;

import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

/**
 * Lists the commands that start the bundle's jobs.
 */
public class StartView extends AbstractS4View {

    /** The id of this view. */
    public static final String ID = "com.evnevan.stubs.StartView";

    @Override
    public void createContents(final Composite parent) {
        new Label(parent, SWT.CENTER).setText("Device configuration manager");
    }

    @Override
    protected List getCommands() {
        return Arrays.asList("com.evnevan.dcm.ui.mobile.action.ConfigurationViewStartAction",
                "com.evnevan.dcm.ui.mobile.action.ConfigurationProtocolViewStartAction",
                "com.evnevan.izarmobile.action.SecurityOptionsViewStartAction");
    }
}
