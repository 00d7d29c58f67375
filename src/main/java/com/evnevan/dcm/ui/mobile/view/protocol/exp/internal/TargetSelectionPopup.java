package com.evnevan.dcm.ui.mobile.view.protocol.exp.internal;

import com.evnevan.configuration.preference.IS4PreferenceContext;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProtocolExportRunAction;
import com.evnevan.dcm.ui.mobile.osgi.internal.Activator;
import com.evnevan.dcm.ui.mobile.util.internal.Messages;
import com.evnevan.lookandfeel.IDropdownList;
import com.evnevan.lookandfeel.IWidget;
import com.evnevan.lookandfeel.dialog.ConfirmSingleInputDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.swt.widgets.Composite;
import org.osgi.service.log.LogService;

/**
 * Lets the user choose where the protocol is exported: the file entry, always first, or one of the
 * configured ftp servers.
 */
public class TargetSelectionPopup extends ConfirmSingleInputDialog {

    private IDropdownList       targetCombo      = null;

    /**
     * Maps the combo index to the value handed to the export action. Entry 0 maps to 0, and each
     * ftp entry maps to its configuration number.
     */
    private final Map targetComboData = new HashMap();

    // this is the maximum possible count of ftp configurations
    private static final int MAX_FTP_CONFIGURATIONS = 1000;

    /**
     * standard constructor
     */
    public TargetSelectionPopup() {
        super(Messages.ACTION_START_CONFIGURATIONPROTOCOLEXPORT, Messages.PROTOCOL_EXPORT_SELECT_TARGET);
    }

    @Override
    protected final IWidget createInputControl(final Composite parentComposite) {
        this.targetCombo = this.lookAndFeelManager.createCombo(parentComposite);

        this.fillTargetComboBox();

        return this.targetCombo;
    }

    protected final int getAttributeMode() {
        return 35;
    }

    /**
     * fills the combo box with the file entry and the configured ftp servers
     */
    private void fillTargetComboBox() {
        final List comboEntries = new ArrayList();
        int comboIndex = 0;
        comboEntries.add(Messages.PROTOCOL_EXPORT_SELECT_TARGET_FILE);
        this.targetComboData.put(new Integer(comboIndex), new Integer(0));
        comboIndex++;

        final IS4PreferenceContext ftpConfigurationContext = new S4PreferenceContext();
        // Targets come from the encrypted "ftp" preference context in scope 0.
        ftpConfigurationContext.setEncrypted(true);
        ftpConfigurationContext.setScope(0);
        ftpConfigurationContext.setName("ftp");

        final IS4PreferenceStore configuration =
                (IS4PreferenceStore) Activator.getInstance().getService(IS4PreferenceStore.class);

        IPreferenceStore s4PreferenceStore = null;

        try {
            // Without the preference store, or when the preferences can't be loaded, the combo
            // still gets the file entry.
            if (configuration != null)
                s4PreferenceStore = configuration.load(ftpConfigurationContext);
        } catch (Exception e) {
            Activator.getInstance().log(LogService.LOG_ERROR, this, e);
        }

        String currentName = "";

        // Slots 0 to 1000 inclusive are probed. Only slots that have both a server key and a
        // dataPath key become entries.
        for (int i = 0; s4PreferenceStore != null && i <= MAX_FTP_CONFIGURATIONS; i++) {

            if (s4PreferenceStore
                    .contains("server." + String.valueOf(i))
                    && s4PreferenceStore.contains("dataPath." + String.valueOf(i))) {
                currentName = "";

                if (s4PreferenceStore.contains("name." + String.valueOf(i)))
                    currentName =
                            s4PreferenceStore.getString("name."
                                    + String.valueOf(i));

                // A missing or empty name shows only the server. Otherwise the server follows in
                // parentheses, e.g. "Main (host1)".
                if (currentName.equals(""))
                    currentName =
                            s4PreferenceStore.getString("server."
                                    + String.valueOf(i));
                else
                    currentName +=
                            " ("
                                    + s4PreferenceStore.getString("server."
                                            + String.valueOf(i)) + ")";

                comboEntries.add(currentName);
                // Skipped slots make combo index and slot number differ. For example, with slots 2
                // and 9 set, combo 1 maps to 2 and combo 2 maps to 9.
                this.targetComboData.put(new Integer(comboIndex), new Integer(i));
                comboIndex++;
            }
        }

        final Object items[] = new Object[comboEntries.size()];
        comboEntries.toArray(items);
        this.targetCombo.setItems(items);

        // The file entry is the default choice.
        this.targetCombo.setText(items[0]);

        this.targetCombo.getNativeWidget().pack();
    }

    // override to react on the confirm button
    public final void confirmed() {
        // fetch the selected index
        final int selectedIndex = this.targetCombo.getSelectionIndex();

        // The value is read before close() and is passed on once the dialog is gone.
        final Integer selectedValue = (Integer) this.targetComboData.get(new Integer(selectedIndex));
        // dispose of popup
        this.close();

        // start the export action for the selected target
        new ConfigurationProtocolExportRunAction(selectedValue).run();
    }
}
