/*
 * Replacement for the maker's AbstractS4Action, written from its callers.
 */
package com.evnevan.action;

import com.evnevan.stubs.Ui;

import org.eclipse.jface.action.Action;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * An action of the platform: a JFace action that knows whether it needs authorization, the view
 * it returns to, and how to show a view or a message.
 */
public abstract class AbstractS4Action extends Action {

    private String returnViewID;

    /**
     * @return true if the user must be authorized to run this action
     */
    public abstract boolean needsAuthorization();

    /**
     * @return the id of the view this action returns to, or null
     */
    public String getReturnViewID() {
        return returnViewID;
    }

    /**
     * @param returnViewID the id of the view this action returns to
     */
    public void setReturnViewID(final String returnViewID) {
        this.returnViewID = returnViewID;
    }

    /**
     * Shows the view of that id in the active workbench page, from any thread. Does nothing for a
     * null id or when no workbench runs.
     *
     * @param viewId the view id
     */
    public void showView(final String viewId) {
        Ui.showView(viewId);
    }

    /**
     * Shows a message to the user in a shell of its own, from any thread, without waiting for it.
     *
     * @param title the title
     * @param text the message
     */
    public void showMessage(final String title, final String text) {
        Display.getDefault().asyncExec(new Runnable() {
            public void run() {
                final Shell shell = Ui.shell(title);
                new Label(shell, SWT.WRAP).setText(text == null ? "" : text);
                Ui.button(shell, "OK", shell::dispose).setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
                shell.pack();
                shell.open();
            }
        });
    }
}
