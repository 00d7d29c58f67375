/*
 * Replacement for the maker's ICommandFactory, written from its callers.
 */
package com.evnevan.action.command;

import com.evnevan.action.AbstractS4Action;

/**
 * The registry of actions by id.
 */
public interface ICommandFactory {

    /**
     * @param id the id the action is found by
     * @param action the action
     */
    void registerAction(String id, AbstractS4Action action);

    /**
     * @param id the id
     * @return the action of that id, or null
     */
    AbstractS4Action findAction(String id);
}
