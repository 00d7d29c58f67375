/*
 * Part of the stubs: the activator of the stubs bundle. It stands in for the maker's platform,
 * registering the replacements and stand-ins as OSGi services.
 */
package com.evnevan.stubs;

import com.evnevan.action.command.CommandFactory;
import com.evnevan.action.command.ICommandFactory;
import com.evnevan.base.osgi.AbstractS4Activator;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceStore;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.impl.LookAndFeelManager;

import org.osgi.framework.BundleContext;

/**
 * Registers the services the bundle looks up.
 */
public class StubsActivator extends AbstractS4Activator {

    private static StubsActivator instance;

    /**
     * @return the started activator, or null
     */
    public static StubsActivator getInstance() {
        return instance;
    }

    @Override
    public void start(final BundleContext context) throws Exception {
        instance = this;
        super.start(context);
        final CommandFactory commands = new CommandFactory();
        commands.registerAction(OptionsViewStartAction.ID, new OptionsViewStartAction());
        context.registerService(ICommandFactory.class, commands, null);
        context.registerService(ILookAndFeelManager.class, new LookAndFeelManager(), null);
        context.registerService(IS4PreferenceStore.class, new S4PreferenceStore(), null);
    }

    @Override
    public void stop(final BundleContext context) throws Exception {
        instance = null;
        super.stop(context);
    }
}
