/*
 * Replacement for the maker's ILookAndFeelManager, written from its callers.
 */
package com.evnevan.lookandfeel;

import org.eclipse.swt.widgets.Composite;

/**
 * Creates the widgets of the platform's look and feel.
 */
public interface ILookAndFeelManager {

    /**
     * @param parent the parent
     * @return a new composite
     */
    Composite createComposite(Composite parent);

    /**
     * @return the factory of layouts
     */
    LayoutFactory getLayoutFactory();

    /**
     * @param parent the parent
     * @param text the text
     * @return a title label
     */
    ILabel createTitle(Composite parent, String text);

    /**
     * @param parent the parent
     * @param text the text
     * @return a label
     */
    ILabel createLabel(Composite parent, String text);

    /**
     * @param parent the parent
     * @param text the text
     * @return a centred label that wraps its text
     */
    ILabel createCenteredWrappedLabel(Composite parent, String text);

    /**
     * @param parent the parent
     * @param text the initial text
     * @return a text field
     */
    IText createText(Composite parent, String text);

    /**
     * @param parent the parent
     * @param width the width in characters
     * @return a text field whose state can be switched
     */
    IConstrainedText createConstrainedText(Composite parent, int width);

    /**
     * @param parent the parent
     * @param text the text
     * @return a radio button
     */
    IButton createRadioButton(Composite parent, String text);

    /**
     * @param parent the parent
     * @param multiSelection whether several rows may be selected
     * @return a table
     */
    ITable createTable(Composite parent, boolean multiSelection);

    /**
     * @param parent the parent
     * @return a read-only drop-down list
     */
    IDropdownList createCombo(Composite parent);

    /**
     * Marks a text field as in error.
     *
     * @param text the field
     * @param focus whether the field gets the focus
     * @param backColor whether the background is coloured too
     * @param enablement whether the field is enabled again
     */
    void updateText(IText text, boolean focus, boolean backColor, boolean enablement);
}
