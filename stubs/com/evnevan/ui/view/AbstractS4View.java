/*
 * Replacement for the maker's AbstractS4View, written from its callers.
 */
package com.evnevan.ui.view;

import com.evnevan.action.AbstractS4Action;
import com.evnevan.action.command.ICommandFactory;
import com.evnevan.stubs.StubsActivator;
import com.evnevan.stubs.Ui;

import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.part.ViewPart;

/**
 * A view of the platform: its contents above one button per command of {@link #getCommands()}.
 */
public abstract class AbstractS4View extends ViewPart {

    private Composite contents;

    /**
     * Creates the contents of the view.
     *
     * @param parent the parent
     */
    public abstract void createContents(Composite parent);

    /**
     * @return the ids of the commands shown as buttons; ids the command factory does not know are
     *         skipped
     */
    protected abstract List getCommands();

    @Override
    public void createPartControl(final Composite parent) {
        parent.setLayout(new GridLayout(1, false));
        contents = new Composite(parent, SWT.NONE);
        contents.setLayoutData(new GridData(GridData.FILL_BOTH));
        contents.setLayout(new FillLayout());
        createContents(contents);
        final Composite buttons = new Composite(parent, SWT.NONE);
        buttons.setLayout(new RowLayout(SWT.HORIZONTAL));
        final ICommandFactory factory = (ICommandFactory) StubsActivator.getInstance()
                .getService(ICommandFactory.class);
        for (final Object id : getCommands()) {
            final AbstractS4Action action = factory.findAction((String) id);
            if (action != null) {
                Ui.button(buttons, action.getText(), action::run);
            }
        }
    }

    @Override
    public void setFocus() {
        contents.setFocus();
    }
}
