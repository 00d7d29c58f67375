/*
 * Replacement for the maker's PleaseWaitActionWithCancel, written from its callers.
 */
package com.evnevan.ui.view;

/**
 * A please-wait action whose shell has a Cancel button that cancels the monitor.
 */
public abstract class PleaseWaitActionWithCancel extends PleaseWaitAction {

    @Override
    boolean isCancelable() {
        return true;
    }
}
