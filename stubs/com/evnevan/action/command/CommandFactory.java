/*
 * Replacement for the maker's command factory, written from its callers.
 */
package com.evnevan.action.command;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.stubs.StubsActivator;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.osgi.service.log.LogService;

/**
 * Keeps the registered actions by id.
 */
public class CommandFactory implements ICommandFactory {

    private final Map<String, AbstractS4Action> actions = new ConcurrentHashMap<>();

    @Override
    public void registerAction(final String id, final AbstractS4Action action) {
        actions.put(id, action);
        StubsActivator.getInstance().log(LogService.LOG_INFO, this, "registered " + id);
    }

    @Override
    public AbstractS4Action findAction(final String id) {
        return id == null ? null : actions.get(id);
    }
}
