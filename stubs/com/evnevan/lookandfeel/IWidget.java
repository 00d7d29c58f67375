/*
 * Replacement for the maker's look and feel type of this name, written from its callers.
 */
package com.evnevan.lookandfeel;

import org.eclipse.swt.widgets.Control;

/**
 * A widget of the look and feel, wrapping an SWT control.
 */
public interface IWidget {

    /**
     * @param layoutData the layout data of the control
     */
    void setLayoutData(Object layoutData);

    /**
     * @return the SWT control
     */
    Control getNativeWidget();
}
