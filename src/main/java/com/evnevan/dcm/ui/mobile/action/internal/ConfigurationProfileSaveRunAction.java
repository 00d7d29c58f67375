/*
 * Overwrites the device's currently loaded stored profile with a new snapshot of the device
 * configuration. run() gets the device from the rendering engine and reads its current profile and
 * snapshot. It stops with a no-profile message when no stored profile is loaded. Otherwise it puts
 * the snapshot into that profile and stores it through the profile manager, and a beep marks
 * success. Unlike save-as, it creates no new profile and does not switch the device's profile.
 * Each other failure shows an error message, logs and returns.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.dcm.profile.dao.DeviceProfile;
import com.evnevan.dcm.profile.manager.IDeviceProfileManager;
import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.module.IGenericDevice;

import java.util.Map;

import org.eclipse.swt.widgets.Display;
import org.osgi.service.log.LogService;

public class ConfigurationProfileSaveRunAction extends AbstractS4Action {

	/**
	 * Constructor
	 */
	public ConfigurationProfileSaveRunAction() {
		super();
		setText(Messages.ACTION_START_CONFIGURATIONPROFILESAVE);
	}
	
	/**
	 * Check authorization for action
	 * @return 
	 */
	public final boolean needsAuthorization() {
		// Reports that no authorization is needed, while ConfigurationProfileSaveConfirmAction
		// reports that it is needed.
		return false;
	}
	
	/**
	 * Run action
	 */
	public final void run() {
		IGuiRenderingEngine gre = (IGuiRenderingEngine) Activator.getInstance().getService(IGuiRenderingEngine.class);
		if (gre == null) {
			showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_SAVE_ERROR);
			Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, IGuiRenderingEngine.class.getName());
			return;
		}
		IGenericDevice gd = gre.getGenericDevice();
		if (gd == null) {
			showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_SAVE_ERROR);
			Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.DEVICEMODULES_4);
			return;
		}
		DeviceProfile profile = null;
		Map currentConfig = null;
		try {
			profile = gd.retrieveCurrentProfile();
			currentConfig = gd.execMakeSnapshot();
		} catch (Exception ex) {
			showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
			Activator.getInstance().log(LogService.LOG_ERROR, this, ex);
			return;
		}
		
		// A null profile or an id of 0 means nothing is stored to update; for example, a profile
		// with id 0 ends here with PROFILE_SAVE_NO_PROFILE_ERROR and no log entry.
		if (profile == null || profile.getId() == 0) {
			showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_SAVE_NO_PROFILE_ERROR);
			return;
		}
		// Looked up only after the profile check, so the no-profile case never depends on the
		// manager being available.
		IDeviceProfileManager dpm = (IDeviceProfileManager) Activator.getInstance().getService(IDeviceProfileManager.class);
		if (dpm == null) {
			showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
			Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, IDeviceProfileManager.class.getName());
			return;
		}
		try {
			// setConfig changes the retrieved profile object before storing, and a failing store
			// does not undo that change.
			profile.setConfig(currentConfig);
			dpm.storeProfile(profile);
		} catch (Exception ex) {
			showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_SAVE_ERROR);
			Activator.getInstance().log(LogService.LOG_ERROR, this, ex);
			return;
		}
		Display.getDefault().beep();
	}
}
