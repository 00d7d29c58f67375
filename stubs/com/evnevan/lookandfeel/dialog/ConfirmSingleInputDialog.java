/*
 * Replacement for the maker's ConfirmSingleInputDialog, written from its callers.
 */
package com.evnevan.lookandfeel.dialog;

import com.evnevan.lookandfeel.IWidget;

import org.eclipse.swt.widgets.Composite;

/**
 * A confirm dialog with a label and one input control.
 */
public abstract class ConfirmSingleInputDialog extends ConfirmDialog {

    private final String label;

    /**
     * @param title the title
     * @param label the text above the input
     */
    public ConfirmSingleInputDialog(final String title, final String label) {
        super(title);
        this.label = label;
    }

    /**
     * @param parent the dialog's container
     * @return the input control
     */
    protected abstract IWidget createInputControl(Composite parent);

    @Override
    protected void createContents(final Composite container) {
        lookAndFeelManager.createLabel(container, label);
        createInputControl(container).setLayoutData(createContainerGridData());
        createButtons(container);
    }
}
