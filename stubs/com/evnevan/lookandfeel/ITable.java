/*
 * Replacement for the maker's look and feel type of this name, written from its callers.
 */
package com.evnevan.lookandfeel;

/**
 * A table; its native widget is an SWT Table.
 */
public interface ITable extends IWidget {

    /**
     * @param header the column header
     * @param width the width in pixels
     */
    void addColumn(String header, int width);
}
