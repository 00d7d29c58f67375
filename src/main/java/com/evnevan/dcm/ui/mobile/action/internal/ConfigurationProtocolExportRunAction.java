/*
 * Exports the protocol in the background behind a cancellable please-wait screen. The export goes
 * to a file when the target is 0 and otherwise over FTP with the target passed on. asyncRun checks
 * for cancellation before and after the export, and it clears the protocol history only when the
 * export finished and was not cancelled. Every exit returns to ConfigurationProtocolView, either
 * directly or through an error message.
 */
package com.evnevan.dcm.ui.mobile.action.internal;

import com.evnevan.dcm.protocol.manager.IDeviceProtocolManager;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.ui.view.PleaseWaitActionWithCancel;
import com.evnevan.utils.ftp.exception.FtpConnectionException;

import org.eclipse.core.runtime.IProgressMonitor;
import org.osgi.service.log.LogService;

public class ConfigurationProtocolExportRunAction extends PleaseWaitActionWithCancel {
	
	/**
	 * 0 selects file export; any other value goes unchanged to exportProtocolToFtp.
	 */
	private int exportTarget = 0;
	
	public ConfigurationProtocolExportRunAction(int target) {
		super();
		this.exportTarget = target;
		setText(Messages.ACTION_START_CONFIGURATIONPROTOCOLEXPORT);
	}
	
	/**
	 * Check authorization for action
	 * @return 
	 */
	public final boolean needsAuthorization() {
		return false;
	}

	protected final void asyncRun(IProgressMonitor progressMonitor) {
		progressMonitor.subTask(Messages.PROTOCOL_EXPORT_TASK);
		IDeviceProtocolManager protocolManager = (IDeviceProtocolManager) Activator.getInstance().getService(IDeviceProtocolManager.class);
		// A missing manager shows an error and returns to the view without logging.
		if (protocolManager == null) {
			showMessageAndReturn(Messages.ERROR_MESSAGE, Messages.PROTOCOL_EXPORT_ERROR, "com.evnevan.dcm.ui.mobile.view.internal.ConfigurationProtocolView");
			return;
		}
		try {
			if (progressMonitor.isCanceled()) {
				showView("com.evnevan.dcm.ui.mobile.view.internal.ConfigurationProtocolView");
				return;
			}
			if (exportTarget == 0) {
				protocolManager.exportProtocolToFile();
			} else {
				protocolManager.exportProtocolToFtp(exportTarget);
			}
			// A cancel that arrives after the export still skips clearing the history, so the
			// exported entries are kept.
			if (progressMonitor.isCanceled()) {
				showView("com.evnevan.dcm.ui.mobile.view.internal.ConfigurationProtocolView");
				return;
			}
			protocolManager.clearProtocolHistory();
			showView("com.evnevan.dcm.ui.mobile.view.internal.ConfigurationProtocolView");
		} catch (FtpConnectionException ex) {
			Activator.getInstance().log(LogService.LOG_ERROR, this, ex);
			showMessageAndReturn(Messages.ERROR_MESSAGE, Messages.CONNECT_ERROR, "com.evnevan.dcm.ui.mobile.view.internal.ConfigurationProtocolView");
		} catch (Exception ex) {
			Activator.getInstance().log(LogService.LOG_ERROR, this, ex);
			showMessageAndReturn(Messages.ERROR_MESSAGE, Messages.PROTOCOL_EXPORT_ERROR, "com.evnevan.dcm.ui.mobile.view.internal.ConfigurationProtocolView");	
		}
	}

}
