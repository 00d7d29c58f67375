package com.evnevan.dcm.ui.mobile.view.protocol.internal;

import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.dcm.protocol.dao.DeviceProtocol;
import com.evnevan.dcm.protocol.dao.IDeviceProtocolDao;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.lookandfeel.IText;
import com.evnevan.lookandfeel.dialog.ConfirmDialog;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.widgets.Composite;
import org.osgi.service.log.LogService;

/**
 * Popup Dialog to change the remark line of existing protocol
 * 
 */
public class ChangeProtocolPopup extends ConfirmDialog {

    // The Table Viewer
    private TableViewer tableViewer = null;

    // The Protocol object to be changed
    private final DeviceProtocol protocol;

    // The Text field for the remark

    private IText remarkText;

    /**
     * The viewer is kept so the edited row can be redrawn after a successful save.
     */
    public ChangeProtocolPopup(DeviceProtocol protocol, TableViewer tableViewer) {
        super(Messages.PROTOCOL_CHANGE_REMARK);
        this.protocol = protocol;
        this.tableViewer = tableViewer;
    }

    @Override
    protected final void createContents(Composite container) {

        remarkText = lookAndFeelManager.createText(container, protocol.getProtocolInfo());
        // Remarks are limited to 256 characters.
        remarkText.setTextLimit(256);
        remarkText.setLayoutData(createContainerGridData());

        createButtons(container);
    }

    @Override
    protected final int getAttributeMode() {
        return 35;
    }

    /**
     * Called by the base class, by pushing the OK button.
     */
    @Override
    protected final void confirmed() {

        // Only an edited remark is written back. Unchanged text skips the save and just closes the
        // dialog.
        if (!remarkText.getText().equals(protocol.getProtocolInfo())) {

            // This is the same instance the table shows, so it is updated in place before the
            // save, and given its old remark back when nothing was saved.
            final String oldRemark = protocol.getProtocolInfo();
            protocol.setProtocolInfo(remarkText.getText());

            try {
                // Save the protocol
                IDeviceProtocolDao protocolDao = (IDeviceProtocolDao) Activator.getInstance().getService(
                        IDeviceProtocolDao.class);

                // Without a protocol DAO nothing is saved, and the return skips close(), so the
                // dialog stays open.
                if (protocolDao == null) {
                    protocol.setProtocolInfo(oldRemark);
                    return;
                }

                protocolDao.save(protocol);
                // Null properties make the viewer recompute every label of this row.
                tableViewer.update(protocol, null);
            } catch (Exception e) {
                // A failed save is logged, and the dialog stays open with the remark marked.
                protocol.setProtocolInfo(oldRemark);
                Activator.getInstance().log(LogService.LOG_ERROR,
                        this,
                        ExceptionMessages.DCM_4);
                lookAndFeelManager.updateText(remarkText, true, false, false);
                return;
            }
        }

        this.close();
    }
}
