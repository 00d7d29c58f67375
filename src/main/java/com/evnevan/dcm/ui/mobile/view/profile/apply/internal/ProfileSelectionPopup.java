package com.evnevan.dcm.ui.mobile.view.profile.apply.internal;

import com.evnevan.base.exception.ExceptionMessages;
import com.evnevan.dcm.profile.dao.DeviceProfile;
import com.evnevan.dcm.ui.gre.IGuiRenderingEngine;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.device.module.IGenericDevice;
import com.evnevan.lookandfeel.IDropdownList;
import com.evnevan.lookandfeel.IWidget;
import com.evnevan.lookandfeel.dialog.ConfirmSingleInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.swt.widgets.Composite;
import org.osgi.service.log.LogService;

/**
 * Lets the user replace the device's current profile with one of its stored profiles, or with no
 * profile through the empty first entry.
 */
public class ProfileSelectionPopup extends ConfirmSingleInputDialog {

    private IDropdownList profileCombo  = null;

    /**
     * Maps the combo index to the DeviceProfile shown there. Index 0 maps to null, which stands
     * for no profile.
     */
    private final Map     profileComboData = new HashMap();
    
    private IGenericDevice genericDevice = null;

    /**
     * standard constructor
     */
    public ProfileSelectionPopup() {
        super(Messages.ACTION_START_CONFIGURATIONPROFILEAPPLY, Messages.PROFILE_APPLY);
    }

    @Override
    protected final IWidget createInputControl(final Composite parentComposite) {
        this.profileCombo = this.lookAndFeelManager.createCombo(parentComposite);

        this.fillProfileComboBox();

        return this.profileCombo;
    }

    @Override
    protected final int getAttributeMode() {
        return 35;
    }

    /**
     * fills the combo box with the profiles of the current device
     */
    private void fillProfileComboBox() {
        final List comboEntries = new ArrayList();
        String currentValue = "";
        final IGuiRenderingEngine gre =
                (IGuiRenderingEngine) Activator.getInstance()
                        .getService(IGuiRenderingEngine.class);

        // Without the rendering engine, the method returns before setItems, so the combo has no
        // entries and confirming only closes the dialog.
        if (gre == null) {
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.BASE_1, IGuiRenderingEngine.class.getName());
            return;
        }

        this.genericDevice = gre.getGenericDevice();
        
        if (this.genericDevice == null) {
            
            Activator.getInstance().log(LogService.LOG_ERROR, this, ExceptionMessages.DEVICEMODULES_4);
            return;
        }

        // data area for combo entries, the first entry stands for no profile
        comboEntries.add(currentValue);
        // This reserves index 0 so that device profiles start at index 1.
        this.profileComboData.put(new Integer(0), null);

        List deviceProfiles = null;
        DeviceProfile selectedProfile = null;

        try {
            deviceProfiles = this.genericDevice.retrieveAllProfiles();
            selectedProfile = this.genericDevice.retrieveCurrentProfile();

        } catch (Exception e) {
            // The method returns before setItems, so the blank entry added above never reaches the
            // combo.
            Activator.getInstance().log(LogService.LOG_ERROR, this, e);

            return;
        }

        for (int i = 0; i < deviceProfiles.size(); i++) {

            DeviceProfile deviceProfile = (DeviceProfile) deviceProfiles.get(i);

            comboEntries.add(deviceProfile.getProfileName());
            // The index is offset by one for the blank entry. For example, the third profile (i =
            // 2) sits at combo index 3.
            this.profileComboData.put(new Integer(i + 1), deviceProfile);

            if (selectedProfile != null) {

                // Profiles are matched by id, not by instance. If none matches, currentValue stays
                // "" and the blank entry is shown.
                if (selectedProfile.getId() == deviceProfile.getId()) {

                    currentValue = deviceProfile.getProfileName();
                }
            }
        }

        final Object items[] = new Object[comboEntries.size()];
        comboEntries.toArray(items);
        this.profileCombo.setItems(items);

        // preselect the current profile of the device
        this.profileCombo.setText(currentValue);
    }

    // override to react on the confirm button
    @Override
    protected final void confirmed() {
        // fetch the selected index
        final int selectedIndex = this.profileCombo.getSelectionIndex();

        // An index of -1 means nothing is selected, so the dialog closes without changing the
        // profile.
        if (selectedIndex > -1) {

            // the first entry replaces the profile with none
            try {
                
                if (selectedIndex == 0) {
                    
                    this.genericDevice.execReplaceProfile(null);
                } else {
                    DeviceProfile selectedProfile =
                        (DeviceProfile) this.profileComboData.get(new Integer(selectedIndex));
                
                    
                    this.genericDevice.execReplaceProfile(selectedProfile);
                }
                
            } catch (Exception e) {
                
                // On failure the dialog stays open, so the user can retry or cancel.
                Activator.getInstance().log(LogService.LOG_ERROR, this, e);
                
                return;
            }
        }
        // dispose of popup
        this.close();
    }
}
