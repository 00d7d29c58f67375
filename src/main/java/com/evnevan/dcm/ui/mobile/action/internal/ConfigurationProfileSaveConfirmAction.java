/*
 * Entry action for saving the current profile: it reports that it needs authorization and, when
 * run, only opens a ConfirmSavePopup.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.dcm.ui.mobile.view.profile.save.internal.ConfirmSavePopup;

public class ConfigurationProfileSaveConfirmAction extends AbstractS4Action {
	// The action ID
	public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationProfileSaveAction";
	
	/**
	 * Constructor
	 */
	public ConfigurationProfileSaveConfirmAction() {
		super();
		setText(Messages.ACTION_START_CONFIGURATIONPROFILESAVE);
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
		ConfirmSavePopup cp = new ConfirmSavePopup();
		cp.open();
	}
}
