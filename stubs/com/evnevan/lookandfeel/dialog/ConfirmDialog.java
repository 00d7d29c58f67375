/*
 * Replacement for the maker's ConfirmDialog, written from its callers.
 */
package com.evnevan.lookandfeel.dialog;

import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.stubs.StubsActivator;
import com.evnevan.stubs.Ui;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * A dialog shell with OK and Cancel; {@link #open()} shows it and returns at once.
 */
public abstract class ConfirmDialog {

    /** The attribute bit that asks for the OK button. */
    private static final int OK_BUTTON = 1;

    /** The attribute bit that asks for the Cancel button. */
    private static final int CANCEL_BUTTON = 2;

    /** The look and feel the contents are made with. */
    protected final ILookAndFeelManager lookAndFeelManager;

    private final String title;

    private Shell shell;

    /**
     * @param title the title of the dialog
     */
    public ConfirmDialog(final String title) {
        this.title = title;
        lookAndFeelManager = (ILookAndFeelManager) StubsActivator.getInstance().getService(ILookAndFeelManager.class);
    }

    /**
     * Creates the contents, buttons included.
     *
     * @param container the dialog's container
     */
    protected abstract void createContents(Composite container);

    /**
     * @return the attributes of the dialog: 1 for an OK button, 2 for a Cancel button
     */
    protected abstract int getAttributeMode();

    /**
     * Called when OK is pressed.
     */
    protected abstract void confirmed();

    /**
     * Called when Cancel is pressed: closes the dialog.
     */
    protected void canceled() {
        close();
    }

    /**
     * @return the layout data of a widget that fills the dialog's width
     */
    protected GridData createContainerGridData() {
        final GridData data = new GridData(GridData.FILL_HORIZONTAL);
        data.widthHint = 280;
        return data;
    }

    /**
     * Adds the OK and Cancel buttons that the attribute mode asks for.
     *
     * @param container the dialog's container
     */
    protected void createButtons(final Composite container) {
        final Composite buttons = new Composite(container, SWT.NONE);
        buttons.setLayout(new RowLayout(SWT.HORIZONTAL));
        buttons.setLayoutData(new GridData(SWT.CENTER, SWT.CENTER, true, false));
        if ((getAttributeMode() & OK_BUTTON) != 0) {
            shell.setDefaultButton(Ui.button(buttons, "OK", this::confirmed));
        }
        if ((getAttributeMode() & CANCEL_BUTTON) != 0) {
            Ui.button(buttons, "Cancel", this::canceled);
        }
    }

    /**
     * Creates and shows the dialog.
     */
    public void open() {
        shell = Ui.shell(title);
        createContents(shell);
        shell.pack();
        shell.open();
    }

    /**
     * Closes the dialog.
     */
    public void close() {
        if (shell != null && !shell.isDisposed()) {
            shell.dispose();
        }
    }
}
