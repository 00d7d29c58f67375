/*
 * Part of the stubs: SWT helpers of the stand-in dialogs and views.
 */
package com.evnevan.stubs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;

/**
 * Creates the shells and buttons of the stubs. Call on the UI thread.
 */
public final class Ui {

    private Ui() {
    }

    /**
     * @param title the title
     * @return a new dialog shell above the active one, with a one-column grid layout
     */
    public static Shell shell(final String title) {
        final Shell shell = new Shell(Display.getDefault().getActiveShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        shell.setText(title == null ? "" : title);
        shell.setLayout(new GridLayout(1, false));
        return shell;
    }

    /**
     * @param parent the parent
     * @param text the text
     * @param onPress what pressing it runs
     * @return a new push button
     */
    public static Button button(final Composite parent, final String text, final Runnable onPress) {
        final Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        button.addListener(SWT.Selection, event -> onPress.run());
        return button;
    }
}
