/*
 * Part of the stubs: the activator of the stubs bundle. It stands in for the maker's platform,
 * registering the replacements and stand-ins as OSGi services.
 */
package com.evnevan.stubs;

import com.evnevan.action.command.CommandFactory;
import com.evnevan.action.command.ICommandFactory;
import com.evnevan.base.osgi.AbstractS4Activator;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceStore;
import com.evnevan.dcm.profile.manager.DeviceProfileManager;
import com.evnevan.dcm.profile.manager.IDeviceProfileManager;
import com.evnevan.dcm.protocol.dao.IDeviceProtocolDao;
import com.evnevan.dcm.protocol.manager.DeviceProtocolManager;
import com.evnevan.dcm.protocol.manager.IDeviceProtocolManager;
import com.evnevan.dcm.ui.gre.GuiRenderingEngine;
import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.device.interpreter.FileDeviceInterpreter;
import com.evnevan.device.interpreter.IDeviceInterpreter;
import com.evnevan.device.module.factory.IDeviceFactory;
import com.evnevan.device.module.security.DeviceCommunicationPasswordManager;
import com.evnevan.device.module.security.DeviceSecurityManager;
import com.evnevan.device.module.security.IDeviceCommunicationPasswordManager;
import com.evnevan.device.module.security.IDeviceSecurityManager;
import com.evnevan.license.ILicenseProfileManager;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.impl.LookAndFeelManager;

import com.evnevan.privilege.IPrivilegeProfileManager;

import org.osgi.framework.BundleContext;

/**
 * Registers the services the bundle looks up.
 */
public class StubsActivator extends AbstractS4Activator {

    private static StubsActivator instance;

    /**
     * @return the started activator, or null
     */
    public static StubsActivator getInstance() {
        return instance;
    }

    @Override
    public void start(final BundleContext context) throws Exception {
        instance = this;
        super.start(context);
        final CommandFactory commands = new CommandFactory();
        commands.registerAction(OptionsViewStartAction.ID, new OptionsViewStartAction());
        context.registerService(ICommandFactory.class, commands, null);
        context.registerService(ILookAndFeelManager.class, new LookAndFeelManager(), null);
        context.registerService(IS4PreferenceStore.class, new S4PreferenceStore(), null);
        final FileDeviceInterpreter devices = new FileDeviceInterpreter();
        context.registerService(IDeviceInterpreter.class, devices, null);
        context.registerService(IDeviceFactory.class, devices, null);
        context.registerService(IGuiRenderingEngine.class, new GuiRenderingEngine(), null);
        context.registerService(IDeviceCommunicationPasswordManager.class, new DeviceCommunicationPasswordManager(), null);
        context.registerService(IDeviceSecurityManager.class, new DeviceSecurityManager(), null);
        context.registerService(IDeviceProfileManager.class, new DeviceProfileManager(), null);
        context.registerService(ILicenseProfileManager.class, new FileImportManager(".license", "licenses"), null);
        context.registerService(IPrivilegeProfileManager.class, new FileImportManager(".privilege", "privileges"), null);
        final DeviceProtocolManager protocols = new DeviceProtocolManager();
        context.registerService(IDeviceProtocolManager.class, protocols, null);
        context.registerService(IDeviceProtocolDao.class, protocols, null);
    }

    @Override
    public void stop(final BundleContext context) throws Exception {
        instance = null;
        super.stop(context);
    }
}
