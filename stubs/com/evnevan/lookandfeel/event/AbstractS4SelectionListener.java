/*
 * Replacement for the maker's AbstractS4SelectionListener, written from its callers.
 */
package com.evnevan.lookandfeel.event;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;

/**
 * A selection listener whose users implement only widgetSelected.
 */
public abstract class AbstractS4SelectionListener implements SelectionListener {

    @Override
    public void widgetDefaultSelected(final SelectionEvent event) {
    }
}
