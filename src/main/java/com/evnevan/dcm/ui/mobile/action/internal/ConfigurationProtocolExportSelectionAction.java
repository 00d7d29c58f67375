/*
 * Entry action for protocol export: it reports that it needs authorization and, when run, only
 * opens a TargetSelectionPopup.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.dcm.ui.mobile.view.protocol.exp.internal.TargetSelectionPopup;

public class ConfigurationProtocolExportSelectionAction extends AbstractS4Action {
	// The action ID
	public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationProtocolExportAction";
	
	/**
	 * Constructor
	 */
	public ConfigurationProtocolExportSelectionAction() {
		super();
		setText(Messages.ACTION_START_CONFIGURATIONPROTOCOLEXPORT);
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
		TargetSelectionPopup popup = new TargetSelectionPopup();
		popup.open();
	}
}
