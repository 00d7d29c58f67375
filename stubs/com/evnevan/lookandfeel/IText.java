/*
 * Replacement for the maker's look and feel type of this name, written from its callers.
 */
package com.evnevan.lookandfeel;

/**
 * A text field.
 */
public interface IText extends IWidget {

    /**
     * @param text the text
     */
    void setText(String text);

    /**
     * @return the text
     */
    String getText();

    /**
     * @param limit the most characters the field takes
     */
    void setTextLimit(int limit);
}
