/*
 * Replacement for the maker's layout factory of the look and feel, written from its callers.
 */
package com.evnevan.lookandfeel;

import org.eclipse.swt.layout.GridLayout;

/**
 * Creates the layouts of the look and feel.
 */
public class LayoutFactory {

    /**
     * @param columns the number of columns
     * @param equalWidth whether the columns have equal widths
     * @return a grid layout
     */
    public GridLayout createGridLayout(final int columns, final boolean equalWidth) {
        return new GridLayout(columns, equalWidth);
    }
}
