/*
 * Replacement for the maker's ConfirmMessageDialog, written from its callers.
 */
package com.evnevan.lookandfeel.dialog;

import org.eclipse.swt.widgets.Composite;

/**
 * A confirm dialog that shows one message.
 */
public abstract class ConfirmMessageDialog extends ConfirmDialog {

    private final String text;

    /**
     * @param title the title
     * @param text the message
     */
    public ConfirmMessageDialog(final String title, final String text) {
        super(title);
        this.text = text;
    }

    @Override
    protected void createContents(final Composite container) {
        lookAndFeelManager.createCenteredWrappedLabel(container, text).setLayoutData(createContainerGridData());
        createButtons(container);
    }

    @Override
    protected int getAttributeMode() {
        return 3;
    }
}
