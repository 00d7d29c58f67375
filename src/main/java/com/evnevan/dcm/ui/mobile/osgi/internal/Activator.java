/*
 * Bundle activator that keeps a static handle to itself while the bundle runs, so getInstance
 * returns null before start and after stop.
 */
package com.evnevan.dcm.ui.mobile.osgi.internal;

import com.evnevan.base.osgi.AbstractS4Activator;

import org.osgi.framework.BundleContext;

public class Activator extends AbstractS4Activator {

    private static Activator instance;

    
    
    public Activator() {
        super();
    }


    public static Activator getInstance() {
        return instance;
    }


    @Override
    public final void start(final BundleContext context) throws Exception {
        // Set before super.start so the handle is already available while the superclass start
        // logic runs.
        instance = this;
        super.start(context);
    }


    @Override
    public final void stop(final BundleContext context) throws Exception {
        instance = null;
        super.stop(context);
    }
}
