/*
 * Replacement for the maker's look and feel type of this name, written from its callers.
 */
package com.evnevan.lookandfeel;

import org.eclipse.swt.events.SelectionListener;

/**
 * A button.
 */
public interface IButton extends IWidget {

    /**
     * @param listener told when the button is selected
     */
    void addSelectionListener(SelectionListener listener);

    /**
     * @param selected whether a radio or check button is selected
     */
    void setSelection(boolean selected);

    /**
     * @return whether a radio or check button is selected
     */
    boolean getSelection();
}
