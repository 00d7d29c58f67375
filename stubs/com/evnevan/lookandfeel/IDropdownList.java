/*
 * Replacement for the maker's look and feel type of this name, written from its callers.
 */
package com.evnevan.lookandfeel;

/**
 * A read-only drop-down list.
 */
public interface IDropdownList extends IWidget {

    /**
     * @param items the entries, shown as text
     */
    void setItems(Object[] items);

    /**
     * @param item the entry to select
     */
    void setText(Object item);

    /**
     * @return the index of the selected entry, or -1
     */
    int getSelectionIndex();
}
