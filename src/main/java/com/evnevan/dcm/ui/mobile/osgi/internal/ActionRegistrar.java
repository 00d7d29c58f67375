/*
 * Registers the mobile configuration UI's actions with a command factory service when the
 * component is activated. activate looks up the factory through the component context under the
 * reference name "commandFactory" and then binds fifteen string IDs, each to a newly created
 * action object. Views name their actions by these ID strings, for example in their getCommands
 * lists, so an ID must be spelled exactly as registered here.
 */
package com.evnevan.dcm.ui.mobile.osgi.internal;

import com.evnevan.action.command.ICommandFactory;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationDeviceReadAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationDeviceWriteAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationDeviceWriteAskAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProfileApplySelectionAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProfileDeleteConfirmAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProfileImportSelectionAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProfileSaveAsConfirmAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProfileSaveConfirmAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProtocolExportSelectionAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProtocolViewStartAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationViewAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationViewCloseAction;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationViewStartAction;
import com.evnevan.dcm.ui.mobile.action.internal.SecurityOptionsViewSaveAction;
import com.evnevan.dcm.ui.mobile.action.internal.SecurityOptionsViewStartAction;

import org.osgi.service.component.ComponentContext;

/**
 * A component activation using Declarative Services.
 */
public class  ActionRegistrar {

	/**
	 * Create and register actions.
	 * @param context The component context
	 */
	public final void activate(final ComponentContext context) {

		// The name passed to locateService is the reference name from the component description,
		// not a class name, and the cast requires that the located service implements
		// ICommandFactory.
		ICommandFactory factory = (ICommandFactory) context
		.locateService("commandFactory");

      // Each call stores one action instance under its ID, so that single object serves every
      // later command that uses the ID.
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationProtocolViewStartAction",
			new ConfigurationProtocolViewStartAction());
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationViewStartAction",
			new ConfigurationViewStartAction());
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationViewAction",
			new ConfigurationViewAction());
      // The ID ends in ExportAction while the instance is a
      // ConfigurationProtocolExportSelectionAction; lookups go by this ID, which
      // ConfigurationProtocolView lists verbatim, so the class can change without touching views.
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationProtocolExportAction",
			new ConfigurationProtocolExportSelectionAction());
      // As with export, the import, delete, save, save-as and apply IDs name the operation, while
      // the registered objects are the selection or confirm steps that open it.
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationProfileImportAction",
			new ConfigurationProfileImportSelectionAction());
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationProfileDeleteAction",
			new ConfigurationProfileDeleteConfirmAction());
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationProfileSaveAction",
            new ConfigurationProfileSaveConfirmAction());
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationProfileSaveAsAction",
            new ConfigurationProfileSaveAsConfirmAction());
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationProfileApplyAction",
            new ConfigurationProfileApplySelectionAction());

      // These two IDs use a different package-style prefix from the rest; SecurityOptionsView
      // refers to the save ID with this exact prefix.
      factory.registerAction("com.evnevan.izarmobile.action.SecurityOptionsViewStartAction",
            new SecurityOptionsViewStartAction());
      factory.registerAction("com.evnevan.izarmobile.action.SecurityOptionsViewSaveAction",
            new SecurityOptionsViewSaveAction());
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationViewCloseAction",
            new ConfigurationViewCloseAction());
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationDeviceReadAction",
            new ConfigurationDeviceReadAction());
      // The ask step and the write step are registered as separate actions;
      // ConfirmPasswordWritePopup also builds a ConfigurationDeviceWriteAction directly instead of
      // looking it up here.
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationDeviceWriteAskAction",
            new ConfigurationDeviceWriteAskAction());
      factory.registerAction("com.evnevan.dcm.ui.mobile.action.ConfigurationDeviceWriteAction",
            new ConfigurationDeviceWriteAction());
	}
}
