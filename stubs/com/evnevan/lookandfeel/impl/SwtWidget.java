/*
 * Replacement for the maker's look and feel widgets, written from their callers.
 */
package com.evnevan.lookandfeel.impl;

import com.evnevan.lookandfeel.IButton;
import com.evnevan.lookandfeel.IConstrainedText;
import com.evnevan.lookandfeel.IDropdownList;
import com.evnevan.lookandfeel.ILabel;
import com.evnevan.lookandfeel.ITable;

import java.util.Arrays;

import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.Text;

/**
 * The look and feel's widgets: each wraps one SWT control and answers the interface of its kind.
 */
public class SwtWidget implements ILabel, IConstrainedText, IButton, ITable, IDropdownList {

    private final Control control;

    /**
     * @param control the SWT control
     */
    public SwtWidget(final Control control) {
        this.control = control;
    }

    @Override
    public void setLayoutData(final Object layoutData) {
        control.setLayoutData(layoutData);
    }

    @Override
    public Control getNativeWidget() {
        return control;
    }

    @Override
    public void setText(final String text) {
        if (control instanceof Text) {
            ((Text) control).setText(text);
        } else if (control instanceof Label) {
            ((Label) control).setText(text);
        }
    }

    @Override
    public String getText() {
        return ((Text) control).getText();
    }

    @Override
    public void setTextLimit(final int limit) {
        ((Text) control).setTextLimit(limit);
    }

    @Override
    public void addModifyListener(final ModifyListener listener) {
        ((Text) control).addModifyListener(listener);
    }

    @Override
    public void setFocus() {
        control.setFocus();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        control.setEnabled(enabled);
    }

    @Override
    public void setEditable(final boolean editable) {
        ((Text) control).setEditable(editable);
    }

    @Override
    public void setVisible(final boolean visible) {
        control.setVisible(visible);
    }

    @Override
    public void addSelectionListener(final SelectionListener listener) {
        ((Button) control).addSelectionListener(listener);
    }

    @Override
    public void setSelection(final boolean selected) {
        ((Button) control).setSelection(selected);
    }

    @Override
    public boolean getSelection() {
        return ((Button) control).getSelection();
    }

    @Override
    public void addColumn(final String header, final int width) {
        final TableColumn column = new TableColumn((Table) control, 0);
        column.setText(header);
        column.setWidth(width);
    }

    @Override
    public void setItems(final Object[] items) {
        ((Combo) control).setItems(Arrays.stream(items).map(String::valueOf).toArray(String[]::new));
    }

    @Override
    public void setText(final Object item) {
        ((Combo) control).select(((Combo) control).indexOf(String.valueOf(item)));
    }

    @Override
    public int getSelectionIndex() {
        return ((Combo) control).getSelectionIndex();
    }
}
