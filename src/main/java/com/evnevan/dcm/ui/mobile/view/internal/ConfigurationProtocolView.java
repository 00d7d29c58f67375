/*
 * View that shows the configuration protocol through a ConfigurationProtocolPanel created in
 * createContents, refreshes all of that panel's data each time the view takes focus, and offers
 * the export and configuration-view commands.
 */
package com.evnevan.dcm.ui.mobile.view.internal;

import com.evnevan.dcm.ui.mobile.view.protocol.internal.ConfigurationProtocolPanel;
import com.evnevan.ui.view.AbstractS4View;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;

public class ConfigurationProtocolView extends AbstractS4View {

    /** The ID used to uniquely reference this view. */
    public static final String ID = "com.evnevan.dcm.ui.mobile.view.internal.ConfigurationProtocolView";

    private ConfigurationProtocolPanel panel = null;


    public ConfigurationProtocolView() {
        super();
    }


    @Override
    public final void createContents(final Composite parent) {
        panel = new ConfigurationProtocolPanel(parent);
    }


    @Override
    protected final List getCommands() {
        final List actionIds = new ArrayList();
        // Both IDs match the strings ActionRegistrar binds, so the commands resolve to the export
        // selection and configuration view actions.
        actionIds.add("com.evnevan.dcm.ui.mobile.action.ConfigurationProtocolExportAction");
        actionIds.add("com.evnevan.dcm.ui.mobile.action.ConfigurationViewAction");
        return actionIds;
    }


    @Override
    public final void setFocus() {
        // panel is assigned only in createContents and is null before then, so setFocus depends on
        // the contents having been created first.
        panel.refreshAll();
        super.setFocus();
    }
}
