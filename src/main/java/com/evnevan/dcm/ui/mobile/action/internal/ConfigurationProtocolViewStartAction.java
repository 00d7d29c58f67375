/*
 * Opens ConfigurationProtocolView through the please-wait mechanism, because PleaseWaitAction
 * calls asyncRun instead of run. The action reports that it needs authorization.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.ui.view.PleaseWaitAction;

import org.eclipse.core.runtime.IProgressMonitor;

public class ConfigurationProtocolViewStartAction extends PleaseWaitAction {
	// The action ID
	public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationProtocolViewStartAction";
	
	/**
	 * Constructor
	 */
	public ConfigurationProtocolViewStartAction() {
		super();
		setText(Messages.ACTION_START_CONFIGURATIONPROTOCOLVIEW);
	}
	
	/**
	 * Check authorization for action
	 * @return 
	 */
	public final boolean needsAuthorization() {
		return true;
	}
	
	/**
	 * The monitor is not consulted, so a cancel request has no effect here.
	 */
	public final void asyncRun(IProgressMonitor monitor) {
		showView("com.evnevan.dcm.ui.mobile.view.internal.ConfigurationProtocolView");
	}
}
