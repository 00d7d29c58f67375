/*
 * Imports privilege, license and device profiles, in that order, inside a cancellable please-wait
 * action. asyncRun calls the three steps one after another, checks the monitor after the first two
 * and returns to the configuration view on cancel; a complete run also ends on that view. Each
 * step sets a subtask label and looks up its manager service, logging and throwing a plain
 * Exception when it is absent. Unless cancelled, each step then imports from file when
 * importSource is 0, or from FTP with importSource as the argument otherwise. An
 * FtpConnectionException from any step shows the connection error; any other exception shows the
 * generic import error.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.dcm.profile.manager.IDeviceProfileManager;
import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.module.IGenericDevice;
import com.evnevan.license.ILicenseProfileManager;
import com.evnevan.privilege.IPrivilegeProfileManager;
import com.evnevan.ui.view.PleaseWaitActionWithCancel;
import com.evnevan.utils.ftp.exception.FtpConnectionException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.osgi.service.log.LogService;

public class ConfigurationProfileImportRunAction extends PleaseWaitActionWithCancel {

    /**
     * View returned to after success, cancellation or error.
     */
    private static final String CONFIG_VIEW_ID = "com.evnevan.dcm.ui.gre.view.ConfigurationView";

    /**
     * Set once in the constructor and read by all three steps; for example, 0 selects file import
     * and 2 is passed unchanged to importProfileFromFtp(2).
     */
    private int importSource = 0;

    /***
     * Constructor. Sets the menu text of this action.
     *
     * @param importSource - 0 imports from file, any other value is passed on to the FTP import
     */
    public ConfigurationProfileImportRunAction(final int importSource) {
        this.importSource = importSource;
        this.setText(Messages.ACTION_START_CONFIGURATIONPROFILEIMPORT);
    }

    @Override
    protected final void asyncRun(IProgressMonitor monitor) {
        try {
            importPrivilegeProfile(monitor);
            // A cancel during the privilege import skips the license and device imports; nothing
            // here undoes the privilege import already done.
            if (monitor.isCanceled()) {
                showView(CONFIG_VIEW_ID);
                return;
            }
            importLicenseProfile(monitor);
            if (monitor.isCanceled()) {
                showView(CONFIG_VIEW_ID);
                return;
            }
            // No cancel check follows, because the view is shown next either way.
            importDeviceProfile(monitor);
            showView(CONFIG_VIEW_ID);
        } catch (FtpConnectionException fce) {
            Activator.getInstance().log(LogService.LOG_ERROR, this, fce);
            showMessageAndReturn(Messages.ERROR_MESSAGE, Messages.CONNECT_ERROR, CONFIG_VIEW_ID);
        } catch (Exception e) {
            Activator.getInstance().log(LogService.LOG_ERROR, this, e);
            showMessageAndReturn(Messages.ERROR_MESSAGE, Messages.PROFILE_IMPORT_ERROR, CONFIG_VIEW_ID);
        }
    }

    protected final void importPrivilegeProfile(IProgressMonitor monitor)  throws Exception {
        monitor.subTask(Messages.PRIVILEGE_IMPORT_TASK);
        IPrivilegeProfileManager profileManager = (IPrivilegeProfileManager) Activator.getInstance().getService(IPrivilegeProfileManager.class);
        if (profileManager == null) {
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, IPrivilegeProfileManager.class.getName());
            // Thrown with no message so the general catch in asyncRun shows the import error; the
            // missing service is named only in the log entry above.
            throw new Exception();
        }
        // A cancel after subTask but before this check skips the import; once the import call has
        // started, this code does not interrupt it.
        if (!monitor.isCanceled()) {
            if (importSource == 0) {
                profileManager.importProfileFromFile();
            } else {
                profileManager.importProfileFromFtp(importSource);
            }
        }
    }

    protected final void importLicenseProfile(IProgressMonitor monitor) throws Exception {
        monitor.subTask(Messages.LICENSE_IMPORT_TASK);
        ILicenseProfileManager profileManager = (ILicenseProfileManager) Activator.getInstance().getService(ILicenseProfileManager.class);
        if (profileManager == null) {
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, ILicenseProfileManager.class.getName());
            throw new Exception();
        }
        // Same file-or-FTP choice as the privilege step, driven by the same importSource.
        if (!monitor.isCanceled()) {
            if (importSource == 0) {
                profileManager.importProfileFromFile();
            } else {
                profileManager.importProfileFromFtp(importSource);
            }
        }
    }

    /**
     * Needs three services: the rendering engine for the generic device, the device itself, and
     * the device profile manager; any one missing is logged and ends the import with a plain
     * Exception.
     */
    private void importDeviceProfile(IProgressMonitor monitor) throws Exception {
        monitor.subTask(Messages.PROFILE_IMPORT_TASK);
        IGuiRenderingEngine gre = (IGuiRenderingEngine) Activator.getInstance().getService(IGuiRenderingEngine.class);
        if (gre == null) {
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, IGuiRenderingEngine.class.getName());
            throw new Exception();
        }
        IGenericDevice genericDevice = gre.getGenericDevice();
        if (genericDevice == null) {
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.DEVICEMODULES_4);
            throw new Exception();
        }
        IDeviceProfileManager profileManager = (IDeviceProfileManager) Activator.getInstance().getService(IDeviceProfileManager.class);
        if (profileManager == null) {
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, IDeviceProfileManager.class.getName());
            throw new Exception();
        }
        if (!monitor.isCanceled()) {
            // Holds the number of profiles the manager reports as imported.
            int importCounter = 0;
            if (importSource == 0) {
                importCounter = profileManager.importProfileFromFile();
            } else {
                importCounter = profileManager.importProfileFromFtp(importSource);
            }
            // The device profile list is reloaded only when at least one profile came in; a count
            // of 0 leaves the device untouched.
            if (importCounter > 0) {
                genericDevice.retrieveAllProfiles();
            }
        }
    }
    @Override
    public final boolean needsAuthorization() {
        return false;
    }
}
