package com.evnevan.dcm.ui.mobile.view.profile.imp.internal;

import com.evnevan.configuration.preference.IS4PreferenceContext;
import com.evnevan.configuration.preference.IS4PreferenceStore;
import com.evnevan.configuration.preference.impl.S4PreferenceContext;
import com.evnevan.dcm.ui.mobile.action.internal.ConfigurationProfileImportRunAction;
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
 * Lets the user choose the import source: the file entry, always first, or one of the ftp
 * configurations found in the preferences.
 */
public class SourceSelectionPopup extends ConfirmSingleInputDialog {

    private IDropdownList sourceCombo     = null;

    /**
     * Maps the combo index to the value handed to the import action. Entry 0 maps to 0, and ftp
     * entries map to their configuration number.
     */
    private final Map     sourceComboData = new HashMap();

    // this is the maximum possible count of ftp configurations
    private final static int MAX_FTP_CONFIGURATIONS = 1000;

    /**
     * standard constructor
     */
    public SourceSelectionPopup() {
        super(Messages.ACTION_START_CONFIGURATIONPROFILEIMPORT, Messages.PROFILE_IMPORT_SELECT_TARGET);
    }

    @Override
    protected final IWidget createInputControl(final Composite parentComposite) {
        this.sourceCombo = this.lookAndFeelManager.createCombo(parentComposite);

        this.fillSourceComboBox();

        return this.sourceCombo;
    }

    @Override
    protected final int getAttributeMode() {
        return 35;
    }

    /**
     * fills the combo box with the file entry and the configured ftp servers
     */
    private void fillSourceComboBox() {
        final List comboEntries = new ArrayList();
        int comboIndex = 0;
        comboEntries.add(Messages.PROFILE_IMPORT_SELECT_TARGET_FILE);
        this.sourceComboData.put(new Integer(comboIndex), new Integer(0));
        comboIndex++;

        final IS4PreferenceContext ftpConfigurationContext = new S4PreferenceContext();
        // Server entries are read from the encrypted "ftp" preference context in scope 0.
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

        // The loop checks slots 0 to 1000 inclusive, so gaps are allowed. A slot is listed only
        // when both its server and its dataPath keys exist.
        for (int i = 0; s4PreferenceStore != null && i <= MAX_FTP_CONFIGURATIONS; i++) {

            if (s4PreferenceStore
                    .contains("server." + String.valueOf(i))
                    && s4PreferenceStore.contains("dataPath." + String.valueOf(i))) {
                currentName = "";

                if (s4PreferenceStore.contains("name." + String.valueOf(i)))
                    currentName =
                            s4PreferenceStore.getString("name."
                                    + String.valueOf(i));

                // An empty or missing name falls back to the server alone. Otherwise the label is
                // the name followed by the server, e.g. "Main (host1)".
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
                // Combo indexes are consecutive but slot numbers need not be. For example, if only
                // slots 4 and 7 exist, combo 1 maps to 4 and combo 2 maps to 7.
                this.sourceComboData.put(new Integer(comboIndex), new Integer(i));
                comboIndex++;
            }
        }

        final Object items[] = new Object[comboEntries.size()];
        comboEntries.toArray(items);
        this.sourceCombo.setItems(items);

        // The file entry is preselected.
        this.sourceCombo.setText(items[0]);

        this.sourceCombo.getNativeWidget().pack();
    }

    // override to react on the confirm button
    @Override
    protected final void confirmed() {
        // fetch the selected index
        final int selectedIndex = this.sourceCombo.getSelectionIndex();

        // The value is looked up before close() so the action gets it after the dialog is gone.
        final Integer selectedValue = (Integer) this.sourceComboData.get(new Integer(selectedIndex));
        // dispose of popup
        this.close();

        // start the import action for the selected source
        new ConfigurationProfileImportRunAction(selectedValue).run();
    }
}
