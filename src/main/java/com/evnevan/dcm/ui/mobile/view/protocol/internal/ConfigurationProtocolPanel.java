package com.evnevan.dcm.ui.mobile.view.protocol.internal;

import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.dcm.protocol.dao.DeviceProtocol;
import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.module.IGenericDevice;
import com.evnevan.device.module.IParameterValue;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.ITable;

import org.eclipse.jface.viewers.DoubleClickEvent;
import org.eclipse.jface.viewers.IDoubleClickListener;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Table;
import org.osgi.service.log.LogService;

/**
 * This widget shows the protocol history of the configured device.
 * 
 */
public class ConfigurationProtocolPanel {

    /**
     * The Look and Feel Manager
     */
    private final ILookAndFeelManager lookAndFeelManager;

    // The Table Viewer
    private TableViewer tableViewer = null;

    /**
     * Creates an instance of {@link ConfigurationProtocolPanel}
     * 
     * @param parent
     *            The parent container of this widget.
     */
    public ConfigurationProtocolPanel(Composite parent) {

        // The result is used without a null check, so the look and feel service must be registered
        // before this panel is built.
        lookAndFeelManager = (ILookAndFeelManager) Activator.getInstance().getService(
                ILookAndFeelManager.class);

        Composite container = lookAndFeelManager.createComposite(parent);
        // A single column grid stacks the title above the table.
        container.setLayout(lookAndFeelManager.getLayoutFactory().createGridLayout(1, false));

        addTitle(container);
        addTable(container);
    }

    /**
     * Adds a title to the protocol panel.
     * 
     * @param parent
     *            The parent composite to add the title widget
     */
    private void addTitle(Composite parent) {

        ILabel title = lookAndFeelManager.createTitle(parent, Messages.PROTOCOL_TITLE);
        GridData gridData = new GridData();
        gridData.horizontalIndent = 3;
        title.setLayoutData(gridData);
    }

    /**
     * Creates the Table for displaying the device protocols.
     * 
     * @param parent
     *            The parent composite to add the table to
     */
    private void addTable(Composite parent) {

        ITable table = lookAndFeelManager.createTable(parent, false);

        table.setLayoutData(new GridData(GridData.FILL_BOTH));

        // The JFace viewer wraps the native widget, so the look and feel table must be backed by
        // an SWT Table.
        final Table tableWidget = (Table) table.getNativeWidget();

        tableViewer = new TableViewer(tableWidget);

        tableViewer.setContentProvider(new ConfigurationProtocolTableContentProvider());
        tableViewer.setLabelProvider(new ConfigurationProtocolTableLabelProvider());

        // The property order matches the column indexes the label provider switches on: 0 date, 1
        // profile name, 2 info.
        tableViewer.setColumnProperties(new String[] { "DATE",
                "PROFILE_NAME",
                "INFO" });

        // Columns must be added in that same order. Widths are 110, 200 and 400 pixels.
        table.addColumn(Messages.PROTOCOL_TABLE_DATE, 110);
        table.addColumn(Messages.PROTOCOL_TABLE_PROFILENAME, 200);
        table.addColumn(Messages.PROTOCOL_TABLE_INFO, 400);

        tableViewer.addDoubleClickListener(new IDoubleClickListener() {

            public final void doubleClick(DoubleClickEvent event) {
                // Get the selected protocol Object
                StructuredSelection selection = (StructuredSelection) event.getSelection();
                // With several rows selected, only the first one is edited.
                DeviceProtocol protocol = (DeviceProtocol) selection.getFirstElement();

                // Open the remark change popup
                ChangeProtocolPopup popup = new ChangeProtocolPopup(protocol, ConfigurationProtocolPanel.this.tableViewer);
                // The popup gets the panel's viewer so it can redraw the row it changed.
                popup.open();

            }
        });

        // Set the input
        tableViewer.setInput(getConfiguredDeviceNumber());

    }

    /**
     * Triggers the refresh all action of the table viewer.
     * 
     */
    public final void refreshAll() {
        ((ConfigurationProtocolTableContentProvider) tableViewer.getContentProvider()).refreshAll();
        // The content provider must reload its list first. refresh() only re-reads getElements(),
        // so the reverse order would show stale rows.
        tableViewer.refresh();
    }

    /**
     * @return the production number of the current device, or null if it
     *         cannot be determined
     */
    private String getConfiguredDeviceNumber() {

        // Get the active Rendering Engine
        IGuiRenderingEngine renderingEngine = (IGuiRenderingEngine) Activator.getInstance().getService(
                IGuiRenderingEngine.class);

        // A null device number still becomes the viewer input, and the history is then requested
        // for null.
        if (renderingEngine == null) {
            Activator.getInstance().log(
                    LogService.LOG_ERROR,
                    this,
                    ExceptionMessages.BASE_1,
                    IGuiRenderingEngine.class.getName());

            return null;
        }

        // Get the current device instance
        IGenericDevice devInstance = renderingEngine.getGenericDevice();

        // Without a configured device the table input is null as well.
        if (devInstance == null) {
            Activator.getInstance().log(
                    LogService.LOG_ERROR,
                    this,
                    ExceptionMessages.DEVICEMODULES_4);
            return null;
        }

        String deviceNumber = null;

        try {
            // Get device number as single line string

            IParameterValue deviceNumberValue = devInstance.getDeviceProductionNumber();

            // Any failure here, including a value that is not a String, is logged and leaves the
            // number null.
            deviceNumber = (String) deviceNumberValue.getValue();

        } catch (Exception e) {
            Activator.getInstance().log(
                    LogService.LOG_ERROR,
                    this,
                    e);
        }

        return deviceNumber;
    }
}
