/*
 * View for the security options, whose SecurityOptionsPanel is built in createContents. The view
 * also registers itself as a part listener on its workbench page; whenever the page reports that
 * this view became active, it reloads the panel data via initData and takes focus. dispose removes
 * the listener again, so the two calls form a pair.
 */
package com.evnevan.dcm.ui.mobile.view.internal;

import com.evnevan.dcm.ui.mobile.view.security.internal.SecurityOptionsPanel;
import com.evnevan.ui.view.AbstractS4View;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IPartListener;
import org.eclipse.ui.IWorkbenchPart;

public class SecurityOptionsView extends AbstractS4View implements IPartListener {

    /** The ID used to uniquely reference this view. */
    public static final String ID = "com.evnevan.dcm.ui.mobile.view.internal.SecurityOptionsView";

    private SecurityOptionsPanel panel = null;


    @Override
    protected final List getCommands() {
        final List actionIds = new ArrayList();
        // This save ID uses the same prefix under which ActionRegistrar registers
        // SecurityOptionsViewSaveAction.
        actionIds.add("com.evnevan.izarmobile.action.SecurityOptionsViewSaveAction");
        actionIds.add("com.evnevan.izarmobile.action.OptionsViewStartAction");
        return actionIds;
    }


    @Override
    public final void createContents(final Composite parent) {
        panel = new SecurityOptionsPanel(parent);
        getViewSite().getPage().addPartListener(this);
    }


    /**
     * Removes the part listener that createContents added, so a closed view is not kept.
     */
    @Override
    public void dispose() {
        getViewSite().getPage().removePartListener(this);
        super.dispose();
    }


    /**
     * @return the panel
     */
    public final SecurityOptionsPanel getPanel() {
        // Returns null until createContents has run.
        return panel;
    }


    public void partActivated(final IWorkbenchPart part) {
        // The page notifies the listener about every part on it, so only this view's own
        // activation triggers a data reload.
        if (part == this) {
            panel.initData();
            setFocus();
        }
    }


    /**
     * The other IPartListener callbacks are required by the interface and are left empty because
     * only activation matters to this view.
     */
    public void partBroughtToTop(final IWorkbenchPart part) {
    }


    public void partClosed(final IWorkbenchPart part) {
    }


    public void partDeactivated(final IWorkbenchPart part) {
    }


    public void partOpened(final IWorkbenchPart part) {
    }
}
