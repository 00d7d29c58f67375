/*
 * Deletes the device's current profile and then reloads the device's profile list. run() resolves
 * the rendering engine, its generic device, the current profile and the profile manager in turn,
 * stopping with an error message at the first that is missing or fails; missing services, a
 * missing device and exceptions are also logged. The profile is deleted by id through the manager,
 * and the device is then asked to retrieve all profiles. No ID constant is declared, and
 * needsAuthorization returns false.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.dcm.profile.dao.DeviceProfile;
import com.evnevan.dcm.profile.manager.IDeviceProfileManager;
import com.evnevan.dcm.profile.manager.SystemProfileDeleteException;
import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.module.IGenericDevice;

import org.osgi.service.log.LogService;

public class ConfigurationProfileDeleteRunAction extends AbstractS4Action {

    /***
     * Constructor. Sets the menu text of this action.
     */
    public ConfigurationProfileDeleteRunAction() {
        this.setText(Messages.ACTION_START_CONFIGURATIONPROFILEDELETE);
    }
    @Override
    public final void run() {
        IGuiRenderingEngine gre = (IGuiRenderingEngine) Activator.getInstance().getService(IGuiRenderingEngine.class);
        if (gre == null) {
            this.showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, IGuiRenderingEngine.class.getName());
            return;
        }
        IGenericDevice genericDevice = gre.getGenericDevice();
        if (genericDevice == null) {
            this.showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.DEVICEMODULES_4);
            return;
        }
        // Declared outside the try so the profile is still in scope for the id check and the
        // delete below.
        DeviceProfile profile = null;
        try {
            profile = genericDevice.retrieveCurrentProfile();
        } catch (Exception e) {
            this.showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
            Activator.getInstance().log(LogService.LOG_ERROR, this, e);
            return;
        }
        // An id of 0 is treated like having no profile: the no-profile message is shown and
        // nothing is deleted.
        if (profile == null || profile.getId() == 0) {
            this.showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_NO_PROFILE_ERROR);
            return;
        }
        IDeviceProfileManager profMan = (IDeviceProfileManager) Activator.getInstance().getService(IDeviceProfileManager.class);
        if (profMan == null) {
            this.showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, IDeviceProfileManager.class.getName());
            return;
        }
        try {
            profMan.deleteProfile(profile.getId());
        } catch (SystemProfileDeleteException e) {
            this.showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR_SYSTEM_PROFILE);
            return;
        } catch (Exception e) {
            this.showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
            Activator.getInstance().log(LogService.LOG_ERROR, this, e);
            return;
        }
        try {
            // Runs only after a successful delete; an exception here still shows the generic
            // delete error and is logged.
            genericDevice.retrieveAllProfiles();
        } catch (Exception e) {
            this.showMessage(Messages.ERROR_MESSAGE, Messages.PROFILE_DELETE_ERROR);
            Activator.getInstance().log(LogService.LOG_ERROR, this, e);
            return;
        }
    }
    @Override
    public final boolean needsAuthorization() {
        return false;
    }
}
