/*
 * Stand-in for the rendering engine's view com.evnevan.dcm.ui.gre.view.ConfigurationView.
 */
package com.evnevan.dcm.ui.gre;

import com.evnevan.device.module.FileDevice;
import com.evnevan.stubs.StubsActivator;
import com.evnevan.ui.view.AbstractS4View;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;

/**
 * Lists the shown device's parameters as editable fields, with the configuration commands.
 */
public class ConfigurationView extends AbstractS4View {

    private static final String ACTIONS = "com.evnevan.dcm.ui.mobile.action.";

    private final GuiRenderingEngine engine = (GuiRenderingEngine) StubsActivator.getInstance()
            .getService(IGuiRenderingEngine.class);
    private Composite fields;

    @Override
    public void createContents(final Composite parent) {
        fields = new Composite(parent, SWT.NONE);
        fields.setLayout(new GridLayout(2, false));
        engine.setView(this);
        rebuild();
    }

    /**
     * Shows the values of the engine's device again.
     */
    void rebuild() {
        if (fields == null || fields.isDisposed()) {
            return;
        }
        for (final Control child : fields.getChildren()) {
            child.dispose();
        }
        final FileDevice device = (FileDevice) engine.getGenericDevice();
        if (device != null) {
            label(device.getDeviceName() + " (" + device.getDeviceProductionNumber().getValue() + ")");
            label(device.retrieveCurrentProfile() == null ? "" : "Profile: " + device.retrieveCurrentProfile().getProfileName());
            for (final Map.Entry<String, String> value : device.execMakeSnapshot().entrySet()) {
                label(value.getKey());
                final Text field = new Text(fields, SWT.BORDER);
                field.setText(value.getValue());
                field.setLayoutData(new GridData(200, SWT.DEFAULT));
                field.addModifyListener(e -> device.setValue(value.getKey(), field.getText()));
            }
        }
        fields.layout(true, true);
    }

    private void label(final String text) {
        new Label(fields, SWT.NONE).setText(text);
    }

    @Override
    public void dispose() {
        engine.setView(null);
        super.dispose();
    }

    @Override
    protected List getCommands() {
        final List<String> ids = new ArrayList<>();
        for (final String name : new String[] { "ConfigurationDeviceReadAction", "ConfigurationDeviceWriteAskAction",
            "ConfigurationProfileSaveAction", "ConfigurationProfileSaveAsAction", "ConfigurationProfileDeleteAction",
            "ConfigurationProfileApplyAction", "ConfigurationProfileImportAction", "ConfigurationProtocolViewStartAction" }) {
            ids.add(ACTIONS + name);
        }
        ids.add(engine.getReturnActionID());
        return ids;
    }
}
