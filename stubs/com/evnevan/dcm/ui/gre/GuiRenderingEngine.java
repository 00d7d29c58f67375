/*
 * Stand-in for the rendering engine: it shows the device's parameters as editable fields in the
 * view com.evnevan.dcm.ui.gre.view.ConfigurationView.
 */
package com.evnevan.dcm.ui.gre;

import com.evnevan.device.module.FileDevice;
import com.evnevan.device.module.IGenericDevice;
import com.evnevan.stubs.Ui;

import org.eclipse.swt.widgets.Display;

/**
 * Keeps the shown device and refreshes the configuration view when its values change; closes the
 * view when the device service is disposed.
 */
public class GuiRenderingEngine implements IGuiRenderingEngine {

    /** The id of the configuration view. */
    public static final String VIEW_ID = "com.evnevan.dcm.ui.gre.view.ConfigurationView";

    private volatile IGenericDevice device;
    private volatile String returnActionId;
    private volatile ConfigurationView view;

    @Override
    public void setForceOperationExecution(final boolean force) {
        // the stand-in runs no operations of its own
    }

    @Override
    public void setOperationOrderReverted(final boolean reverted) {
        // the stand-in runs no operations of its own
    }

    @Override
    public void setReturnActionID(final String actionId) {
        returnActionId = actionId;
    }

    /**
     * @return the id of the command that leaves the view
     */
    public String getReturnActionID() {
        return returnActionId;
    }

    @Override
    public void showGui(final IGenericDevice shown) {
        device = shown;
        ((FileDevice) shown).addChangeListener(this::refresh);
        Ui.showView(VIEW_ID);
    }

    @Override
    public IGenericDevice getGenericDevice() {
        return device;
    }

    @Override
    public boolean isUiValid() {
        return device != null && !device.execMakeSnapshot().containsValue("");
    }

    /**
     * @param shownView the open configuration view, or null
     */
    void setView(final ConfigurationView shownView) {
        view = shownView;
    }

    private void refresh() {
        final FileDevice shown = (FileDevice) device;
        if (shown != null && shown.isDisposed()) {
            device = null;
        }
        final Runnable update = () -> {
            final ConfigurationView current = view;
            if (current != null && device == null) {
                current.getSite().getPage().hideView(current);
            } else if (current != null) {
                current.rebuild();
            }
        };
        final Display display = Display.getDefault();
        if (display.getThread() == Thread.currentThread()) {
            update.run();
        } else {
            display.asyncExec(update);
        }
    }
}
