/*
 * Saves the security options by finding the open security options view on the active workbench
 * page, asking its panel to save its data, and then beeping.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.dcm.ui.mobile.view.internal.SecurityOptionsView;

import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;

/**
 * Save security options data
 * 
 */
public class SecurityOptionsViewSaveAction extends AbstractS4Action {

    public static final String ID = "com.evnevan.izarmobile.action.SecurityOptionsViewSaveAction";

    /**
     * Give action a name
     */
    public SecurityOptionsViewSaveAction() {
        setText( Messages.ACTION_SAVE_SECURITY );
    }

    @Override
    public final boolean needsAuthorization() {
        return true;
    }

    @Override
    public final void run() {

        final IWorkbenchPage activePage = PlatformUI.getWorkbench().getActiveWorkbenchWindow()
                .getActivePage();
        // The security options view must already be open on the active page, because findView
        // returns null when no view with that ID is shown there.
        final SecurityOptionsView securityoptionsview = (SecurityOptionsView) activePage
                .findView( "com.evnevan.dcm.ui.mobile.view.internal.SecurityOptionsView" );

        // Simply calls panel function
        securityoptionsview.getPanel().saveData();
        // The beep is reached only if saveData returns without throwing, so it signals that the
        // save finished.
        Display.getDefault().beep();
    }

}
