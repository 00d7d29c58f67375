/*
 * Saves the device's current configuration as a new profile under the name passed to the
 * constructor, then makes that profile active on the device. run() gets the device from the
 * rendering engine, reads its current profile and a configuration snapshot, and builds a fresh
 * DeviceProfile from the snapshot and the device type. The profile manager stores the new profile.
 * The device then re-reads its profiles and switches to the new one, and a beep marks success. Any
 * failure up to and including the store shows an error message, logs and returns.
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

public class ConfigurationProfileSaveAsRunAction extends AbstractS4Action {
	/**
	 * Name for the new profile, set once in the constructor and used as given, with no check for
	 * null or empty.
	 */
	private String profileName = null;
	
	/**
	 * Constructor
	 */
	public ConfigurationProfileSaveAsRunAction(String profileName) {
		super();
		this.profileName = profileName;
		setText(Messages.ACTION_START_CONFIGURATIONPROFILESAVEAS);
	}
	
	/**
	 * Check authorization for action
	 * @return 
	 */
	public final boolean needsAuthorization() {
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
		// Declared outside the try so both values can be used after it; if either call throws, run
		// returns before anything is built or stored.
		DeviceProfile currentProfile = null;
		Map currentConfig = null;
		try {
			currentProfile = gd.retrieveCurrentProfile();
			currentConfig = gd.execMakeSnapshot();
		} catch (Exception ex) {
			showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
			Activator.getInstance().log(LogService.LOG_ERROR, this, ex);
			return;
		}
		
		DeviceProfile dp = new DeviceProfile();
		dp.setProfileName(profileName);
		dp.setConfig(currentConfig);
		dp.setDeviceType(gd.retrieveDeviceIdentifier().getDeviceType());
		// An id of 0 counts as no stored profile; for example, a current profile with id 0 gives
		// the new profile no user and no group.
		if (currentProfile != null && currentProfile.getId() != 0) {
			dp.setUser(currentProfile.getUser());
			dp.setGroup(currentProfile.getGroup());
		}
		// The manager is looked up only after the profile object is built, so a missing manager
		// leaves nothing stored.
		IDeviceProfileManager dpm = (IDeviceProfileManager) Activator.getInstance().getService(IDeviceProfileManager.class);
		if (dpm == null) {
			showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
			Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, IDeviceProfileManager.class.getName());
			return;
		}
		try {
			dpm.storeProfile(dp);
		} catch (Exception ex) {
			showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_SAVE_ERROR);
			Activator.getInstance().log(LogService.LOG_ERROR, this, ex);
			return;
		}
		
		// Load the new configuration now
		try {
			gd.retrieveAllProfiles();
			gd.execReplaceProfile(dp);
		} catch (Exception ex) {
			// At this point the profile is already stored, so a failure is only logged: no message
			// appears and no beep sounds.
			Activator.getInstance().log(LogService.LOG_ERROR, this, ex);
			return;
		}
		
		Display.getDefault().beep();
	}
}
