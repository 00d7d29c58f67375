/*
 * Turns each DeviceProtocol row into text for the three-column protocol table: a formatted date,
 * the profile name and the remark. A null name or remark is shown as an empty string, as is any
 * non-protocol element or unknown column. No images or listeners are used.
 */
package com.evnevan.dcm.ui.mobile.view.protocol.internal;

import com.evnevan.dcm.protocol.dao.DeviceProtocol;
import com.evnevan.utils.locale.S4Locale;

import java.text.DateFormat;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Table label provider for the table of the
 * ConfigurationProtocolPanel class
 * 
 */
public class ConfigurationProtocolTableLabelProvider implements
        ITableLabelProvider {

    /**
     * The Date Formatter
     */
    private final DateFormat dFormatter = S4Locale.getDateTimeFormatterShort();

    @Override
    public final Image getColumnImage(Object element, int columnIndex) {
        return null;
    }

    @Override
    public final String getColumnText(Object element, int columnIndex) {
        if (element instanceof DeviceProtocol) {
            DeviceProtocol protocol = (DeviceProtocol) element;
            // Indices follow the order the panel adds its columns: 0 date, 1 profile name, 2
            // remark.
            switch (columnIndex) {
                case 0:
                    // The date uses the short date-time formatter held in the field.
                    return dFormatter.format(protocol.getDate().getTime());
                case 1:
                    if (protocol.getProfileName() == null) {
                        return "";
                    }
                    return protocol.getProfileName();
                case 2:
                    if (protocol.getProtocolInfo() == null) {
                        return "";
                    }
                    return protocol.getProtocolInfo();
                default:
                    return "";
            }
        } else {
            return "";
        }
    }

    @Override
    public final void addListener(ILabelProviderListener listener) {
    }

    @Override
    public final void dispose() {
    }

    @Override
    public final boolean isLabelProperty(Object element, String property) {
        // Returning false means property-based updates never force a relabel; a full element
        // update, as the remark popup makes, still does.
        return false;
    }

    @Override
    public final void removeListener(ILabelProviderListener listener) {
    }

}
