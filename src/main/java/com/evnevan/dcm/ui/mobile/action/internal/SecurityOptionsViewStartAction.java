package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IProgressMonitor;

/**
 * Opens the security options view
 */
public class SecurityOptionsViewStartAction extends PleaseWaitAction {

    /**
     * The ID to be shared with Event sender
     */
    public static final String ID = "com.evnevan.izarmobile.action.SecurityOptionsViewStartAction";

    /**
     * Set Action name
     */
    public SecurityOptionsViewStartAction() {
        setText( Messages.ACTION_START_SECURITYOPTIONSVIEW );
    }

    /**
     * The monitor is not used and cancellation is not checked; the view is simply opened.
     */
    @Override
    public final void asyncRun( final IProgressMonitor monitor ) {
        // Open up the view
        showView( "com.evnevan.dcm.ui.mobile.view.internal.SecurityOptionsView" );

    }

    @Override
    public final boolean needsAuthorization() {
        return true;
    }

}
