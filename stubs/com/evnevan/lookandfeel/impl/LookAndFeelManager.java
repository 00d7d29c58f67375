/*
 * Replacement for the maker's look and feel manager, written from its callers.
 */
package com.evnevan.lookandfeel.impl;

import com.evnevan.lookandfeel.IButton;
import com.evnevan.lookandfeel.IConstrainedText;
import com.evnevan.lookandfeel.IDropdownList;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.ILookAndFeelManager;
import com.evnevan.lookandfeel.IText;
import com.evnevan.lookandfeel.ITable;
import com.evnevan.lookandfeel.LayoutFactory;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.Text;

/**
 * Creates plain SWT widgets.
 */
public class LookAndFeelManager implements ILookAndFeelManager {

    /** The data key that marks a constrained text field. */
    private static final String CONSTRAINED = "constrained";

    private final LayoutFactory layoutFactory = new LayoutFactory();

    @Override
    public Composite createComposite(final Composite parent) {
        return new Composite(parent, SWT.NONE);
    }

    @Override
    public LayoutFactory getLayoutFactory() {
        return layoutFactory;
    }

    @Override
    public ILabel createTitle(final Composite parent, final String text) {
        final ILabel title = label(parent, SWT.NONE, text);
        title.getNativeWidget().setFont(JFaceResources.getBannerFont());
        return title;
    }

    @Override
    public ILabel createLabel(final Composite parent, final String text) {
        return label(parent, SWT.NONE, text);
    }

    @Override
    public ILabel createCenteredWrappedLabel(final Composite parent, final String text) {
        return label(parent, SWT.WRAP | SWT.CENTER, text);
    }

    private static ILabel label(final Composite parent, final int style, final String text) {
        final Label label = new Label(parent, style);
        label.setText(text);
        return new SwtWidget(label);
    }

    @Override
    public IText createText(final Composite parent, final String text) {
        final Text field = new Text(parent, SWT.BORDER | SWT.SINGLE);
        field.setText(text == null ? "" : text);
        return new SwtWidget(field);
    }

    @Override
    public IConstrainedText createConstrainedText(final Composite parent, final int width) {
        final Text field = new Text(parent, SWT.BORDER | SWT.SINGLE);
        final GC gc = new GC(field);
        final GridData data = new GridData();
        data.widthHint = (int) (width * gc.getFontMetrics().getAverageCharacterWidth());
        gc.dispose();
        field.setLayoutData(data);
        field.setData(CONSTRAINED, Boolean.TRUE);
        return new SwtWidget(field);
    }

    @Override
    public IButton createRadioButton(final Composite parent, final String text) {
        final Button button = new Button(parent, SWT.RADIO);
        button.setText(text);
        return new SwtWidget(button);
    }

    @Override
    public ITable createTable(final Composite parent, final boolean multiSelection) {
        final Table table = new Table(parent, SWT.BORDER | SWT.FULL_SELECTION | (multiSelection ? SWT.MULTI : SWT.SINGLE));
        table.setHeaderVisible(true);
        table.setLinesVisible(true);
        return new SwtWidget(table);
    }

    @Override
    public IDropdownList createCombo(final Composite parent) {
        return new SwtWidget(new Combo(parent, SWT.READ_ONLY | SWT.DROP_DOWN));
    }

    /**
     * Marks the field as in error: a text field always, a constrained one only while it is empty;
     * a constrained field that is filled is unmarked.
     */
    @Override
    public void updateText(final IText text, final boolean focus, final boolean backColor, final boolean enablement) {
        final Control field = text.getNativeWidget();
        final boolean error = field.getData(CONSTRAINED) == null || text.getText().isEmpty();
        field.setForeground(error ? field.getDisplay().getSystemColor(SWT.COLOR_RED) : null);
        field.setBackground(error && backColor ? field.getDisplay().getSystemColor(SWT.COLOR_YELLOW) : null);
        if (enablement) {
            field.setEnabled(true);
        }
        if (error && focus) {
            field.setFocus();
        }
    }
}
