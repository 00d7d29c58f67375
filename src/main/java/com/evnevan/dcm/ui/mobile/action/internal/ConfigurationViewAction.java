/*
 * Action that reports it needs authorization and, when run, shows the configuration view
 * registered under a gre package ID.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;

public class ConfigurationViewAction extends AbstractS4Action {
	// The action ID
	public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationViewAction";
	
	/**
	 * Constructor
	 */
	public ConfigurationViewAction() {
		super();
		setText(Messages.ACTION_CONFIGURATIONVIEW);
	}
	
	/**
	 * Check authorization for action
	 * @return 
	 */
	public final boolean needsAuthorization() {
		return true;
	}
	
	/**
	 * Run action
	 */
	public final void run() {
		// The view ID belongs to the gre package, not to this mobile UI package.
		showView("com.evnevan.dcm.ui.gre.view.ConfigurationView");
	}
}
