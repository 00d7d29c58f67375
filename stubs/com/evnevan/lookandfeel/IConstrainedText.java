/*
 * Replacement for the maker's look and feel type of this name, written from its callers.
 */
package com.evnevan.lookandfeel;

import org.eclipse.swt.events.ModifyListener;

/**
 * A text field whose state the panels switch.
 */
public interface IConstrainedText extends IText {

    /**
     * @param listener told of each change of the text
     */
    void addModifyListener(ModifyListener listener);

    /**
     * Gives the field the focus.
     */
    void setFocus();

    /**
     * @param enabled whether the field is enabled
     */
    void setEnabled(boolean enabled);

    /**
     * @param editable whether the field is editable
     */
    void setEditable(boolean editable);

    /**
     * @param visible whether the field is visible
     */
    void setVisible(boolean visible);
}
