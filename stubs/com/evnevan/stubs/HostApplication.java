/*
 * Part of the stubs: stands in for the host platform's application, which runs the workbench.
 */
package com.evnevan.stubs;

import org.eclipse.equinox.app.IApplication;
import org.eclipse.equinox.app.IApplicationContext;
import org.eclipse.swt.widgets.Display;
import org.eclipse.ui.IFolderLayout;
import org.eclipse.ui.IPageLayout;
import org.eclipse.ui.IPerspectiveFactory;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.application.WorkbenchAdvisor;

/**
 * Runs the workbench with one perspective: the start view, and every other view as a tab beside
 * it.
 */
public class HostApplication implements IApplication, IPerspectiveFactory {

    /** The id of the perspective. */
    public static final String PERSPECTIVE_ID = "com.evnevan.stubs.perspective";

    @Override
    public Object start(final IApplicationContext context) {
        final Display display = PlatformUI.createDisplay();
        try {
            final int code = PlatformUI.createAndRunWorkbench(display, new WorkbenchAdvisor() {
                @Override
                public String getInitialWindowPerspectiveId() {
                    return PERSPECTIVE_ID;
                }
            });
            return code == PlatformUI.RETURN_RESTART ? EXIT_RESTART : EXIT_OK;
        } finally {
            display.dispose();
        }
    }

    @Override
    public void stop() {
        if (PlatformUI.isWorkbenchRunning()) {
            PlatformUI.getWorkbench().getDisplay().syncExec(() -> PlatformUI.getWorkbench().close());
        }
    }

    @Override
    public void createInitialLayout(final IPageLayout layout) {
        layout.setEditorAreaVisible(false);
        final IFolderLayout folder = layout.createFolder("main", IPageLayout.LEFT, 1f, layout.getEditorArea());
        folder.addView(StartView.ID);
        folder.addPlaceholder("*");
    }
}
