/*
 * Replacement for the maker's AbstractS4Activator, written from its callers.
 */
package com.evnevan.base.osgi;

import org.eclipse.osgi.util.NLS;
import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;
import org.osgi.framework.ServiceReference;
import org.osgi.service.log.LogService;

/**
 * The base of the platform's bundle activators: services through the bundle context, and
 * logging.
 */
public abstract class AbstractS4Activator implements BundleActivator {

    private BundleContext context;

    @Override
    public void start(final BundleContext bundleContext) throws Exception {
        context = bundleContext;
        log(LogService.LOG_INFO, this, "started");
    }

    @Override
    public void stop(final BundleContext bundleContext) throws Exception {
        context = null;
    }

    /**
     * @param clazz the service interface
     * @return the registered service, or null
     */
    public Object getService(final Class clazz) {
        final BundleContext current = context;
        if (current == null) {
            return null;
        }
        final ServiceReference reference = current.getServiceReference(clazz.getName());
        return reference == null ? null : current.getService(reference);
    }

    /**
     * @param level the LogService level
     * @param source the object that logs
     * @param message the message
     */
    public void log(final int level, final Object source, final String message) {
        final String name = level == LogService.LOG_ERROR ? "ERROR"
                : level == LogService.LOG_WARNING ? "WARNING"
                : level == LogService.LOG_INFO ? "INFO" : "DEBUG";
        System.err.println(name + " " + source.getClass().getName() + ": " + message);
    }

    /**
     * @param level the LogService level
     * @param source the object that logs
     * @param message the message, with one {0}
     * @param argument what stands for {0}
     */
    public void log(final int level, final Object source, final String message, final String argument) {
        log(level, source, NLS.bind(message, argument));
    }

    /**
     * @param level the LogService level
     * @param source the object that logs
     * @param throwable what was thrown
     */
    public void log(final int level, final Object source, final Throwable throwable) {
        log(level, source, String.valueOf(throwable));
        throwable.printStackTrace();
    }

    /**
     * @param level the LogService level
     * @param source the object that logs
     * @param message the message
     */
    public void logMessage(final int level, final Object source, final String message) {
        log(level, source, message);
    }

    /**
     * Asks the virtual machine to collect garbage.
     */
    public void collectGarbage() {
        System.gc();
    }
}
