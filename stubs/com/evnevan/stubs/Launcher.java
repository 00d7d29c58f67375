/*
 * Part of the stubs: the host's launcher, which starts the real Equinox framework.
 */
package com.evnevan.stubs;

import org.eclipse.core.runtime.adaptor.EclipseStarter;

/**
 * Runs the application of the configuration and exits with its result.
 */
public final class Launcher {

    private Launcher() {
    }

    /**
     * @param args the Eclipse launch arguments
     * @throws Exception if the framework fails
     */
    public static void main(final String[] args) throws Exception {
        final Object result = EclipseStarter.run(args, null);
        if (EclipseStarter.isRunning()) {
            EclipseStarter.shutdown();
        }
        System.exit(result instanceof Integer ? (Integer) result : 0);
    }
}
