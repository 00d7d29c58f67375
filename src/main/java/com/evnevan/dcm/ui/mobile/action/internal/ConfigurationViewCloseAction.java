/*
 * Leaves the configuration view. run() first clears device session state through execute() and
 * then shows the view returned by getReturnViewID(). execute() resets the password calculation and
 * the security data, clears the last scan result, disposes all device services and triggers the
 * activator's garbage collection. Each service is skipped when it cannot be found, and nothing
 * happens without an activator instance.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.interpreter.IDeviceInterpreter;
import com.evnevan.device.module.factory.IDeviceFactory;
import com.evnevan.device.module.security.IDeviceCommunicationPasswordManager;
import com.evnevan.device.module.security.IDeviceSecurityManager;

import org.eclipse.jface.action.IAction;

public class ConfigurationViewCloseAction extends AbstractS4Action implements IAction {
	// The action ID
	public static final String ID = "com.evnevan.dcm.ui.mobile.action.ConfigurationViewCloseAction";
	
	/**
	 * Constructor
	 */
	public ConfigurationViewCloseAction() {
		super();
		setText(Messages.ACTION_START_INITIALVIEW);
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
		// State is cleared before the view switch, so the return view is shown only after the
		// reset calls have finished.
		execute();
		showView(getReturnViewID());
	}
	
	/**
	 * Public and final, so callers can reset the device state without changing the view.
	 */
	public final void execute() {
		// Reset password and security data, the last scan result and the device services
		if (Activator.getInstance() != null) {
			IDeviceCommunicationPasswordManager dcpm = (IDeviceCommunicationPasswordManager) Activator.getInstance().getService(IDeviceCommunicationPasswordManager.class);
			if (dcpm != null) dcpm.resetCalculation();
			IDeviceSecurityManager dsm = (IDeviceSecurityManager) Activator.getInstance().getService(IDeviceSecurityManager.class);
			if (dsm != null) dsm.reset();
			IDeviceInterpreter di = (IDeviceInterpreter) Activator.getInstance().getService(IDeviceInterpreter.class);
			if (di != null) di.clearLastScanResult();
			IDeviceFactory df = (IDeviceFactory) Activator.getInstance().getService(IDeviceFactory.class);
			if (df != null) df.disposeAllDeviceServices();
			// Runs last, after the device services have been disposed, and only when an activator
			// instance exists.
			Activator.getInstance().collectGarbage();
		}
	}
}
