/*
 * Replacement for the maker's PleaseWaitAction, written from its callers.
 */
package com.evnevan.ui.view;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.stubs.Ui;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.NullProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IViewPart;
import org.eclipse.ui.IWorkbenchPart;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.PlatformUI;

/**
 * An action whose work runs on a worker thread while a please-wait shell shows the monitor's
 * sub-task text.
 */
public abstract class PleaseWaitAction extends AbstractS4Action {

    /**
     * The work of the action, run on a worker thread.
     *
     * @param monitor the monitor of the please-wait shell
     */
    protected abstract void asyncRun(IProgressMonitor monitor);

    /**
     * @return whether the please-wait shell offers a Cancel button
     */
    boolean isCancelable() {
        return false;
    }

    /**
     * Remembers the active view as return view, shows the please-wait shell, and runs
     * {@link #asyncRun(IProgressMonitor)} on a worker thread; the shell closes when it ends.
     */
    @Override
    public void run() {
        final Display display = Display.getDefault();
        final Shell[] shell = new Shell[1];
        final Label[] label = new Label[1];
        final IProgressMonitor monitor = new NullProgressMonitor() {
            @Override
            public void subTask(final String name) {
                display.asyncExec(() -> {
                    if (!label[0].isDisposed()) {
                        label[0].setText(name);
                        shell[0].layout(true, true);
                    }
                });
            }
        };
        display.syncExec(() -> {
            rememberActiveView();
            shell[0] = Ui.shell(getText());
            label[0] = new Label(shell[0], SWT.WRAP | SWT.CENTER);
            label[0].setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, true));
            label[0].setText(getText() == null ? "" : getText());
            if (isCancelable()) {
                Ui.button(shell[0], "Cancel", () -> monitor.setCanceled(true));
            }
            shell[0].setSize(320, 160);
            shell[0].open();
        });
        new Thread(() -> {
            try {
                asyncRun(monitor);
            } finally {
                display.asyncExec(() -> shell[0].dispose());
            }
        }, getClass().getSimpleName()).start();
    }

    private void rememberActiveView() {
        if (!PlatformUI.isWorkbenchRunning()) {
            return;
        }
        final IWorkbenchWindow window = PlatformUI.getWorkbench().getActiveWorkbenchWindow();
        final IWorkbenchPart part = window == null || window.getActivePage() == null ? null
                : window.getActivePage().getActivePart();
        if (part instanceof IViewPart) {
            setReturnViewID(((IViewPart) part).getViewSite().getId());
        }
    }

    /**
     * Shows a message, then the view of that id.
     *
     * @param title the title
     * @param text the message
     * @param viewId the view to return to
     */
    public void showMessageAndReturn(final String title, final String text, final String viewId) {
        showView(viewId);
        showMessage(title, text);
    }
}
