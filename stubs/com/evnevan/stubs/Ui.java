/*
 * Part of the stubs: SWT helpers of the stand-in dialogs and views.
 */
package com.evnevan.stubs;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;

/**
 * Creates the shells and buttons of the stubs (on the UI thread), and shows views.
 */
public final class Ui {

    private Ui() {
    }

    /**
     * @param title the title
     * @return a new dialog shell above the workbench window, with a one-column grid layout
     */
    public static Shell shell(final String title) {
        final IWorkbenchWindow window = PlatformUI.isWorkbenchRunning() ? window() : null;
        final Shell shell = new Shell(window == null ? null : window.getShell(), SWT.DIALOG_TRIM | SWT.APPLICATION_MODAL);
        shell.setText(title == null ? "" : title);
        shell.setLayout(new GridLayout(1, false));
        return shell;
    }

    /**
     * @param parent the parent
     * @param text the text
     * @param onPress what pressing it runs
     * @return a new push button
     */
    public static Button button(final Composite parent, final String text, final Runnable onPress) {
        final Button button = new Button(parent, SWT.PUSH);
        button.setText(text);
        button.addListener(SWT.Selection, event -> onPress.run());
        return button;
    }

    /**
     * Shows the view of that id in the active workbench page, from any thread. Does nothing for a
     * null id or when no workbench runs.
     *
     * @param viewId the view id
     */
    public static void showView(final String viewId) {
        if (viewId == null || !PlatformUI.isWorkbenchRunning()) {
            return;
        }
        Display.getDefault().asyncExec(() -> {
            final IWorkbenchWindow window = window();
            final IWorkbenchPage page = window == null ? null : window.getActivePage();
            if (page != null) {
                try {
                    page.showView(viewId);
                } catch (final PartInitException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private static IWorkbenchWindow window() {
        final IWorkbenchWindow[] windows = PlatformUI.getWorkbench().getWorkbenchWindows();
        return windows.length == 0 ? null : windows[0];
    }
}
