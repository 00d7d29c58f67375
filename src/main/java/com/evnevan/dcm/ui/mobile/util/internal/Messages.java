/*
 * Holds the localized texts of the mobile configuration screens as public static String fields,
 * filled once when the class is first initialized. The static block passes the class to Eclipse
 * NLS, which loads the "lang.dcm" message bundle for the current locale and assigns each field the
 * text stored under the key of the same name.
 */
package com.evnevan.dcm.ui.mobile.util.internal;

import org.eclipse.osgi.util.NLS;

/**
 * The NLS-Class (National Language Support).
 */
public final class Messages {

    /**
     * Each field is filled reflectively by name, so a field name must match its bundle key
     * exactly, and the fields must stay non-final for NLS to assign them.
     */
    public static String ACTION_SAVE_SECURITY;
    public static String ACTION_START_SECURITYOPTIONSVIEW;
    public static String USERPASSWORD_SETTINGS;
    public static String USERPASSWORD_STATUS_OFF;
    public static String USERPASSWORD_STATUS_DEFAULT;
    public static String USERPASSWORD_STATUS_USER;
    public static String USERPASSWORD_VALUE;
    public static String RADIOKEY_SETTINGS;
    public static String RADIOKEY_STATUS_OFF;
    public static String RADIOKEY_STATUS_DEFAULT;
    public static String RADIOKEY_STATUS_USER;
    
    // Actions
    public static String ACTION_START_INITIALVIEW;
    /**
     * Reading any field triggers class initialization and thus the static NLS block, so values are
     * present from the first access on.
     */
    public static String ACTION_START_CONFIGURATIONPROTOCOLVIEW;
    public static String ACTION_START_CONFIGURATIONPROTOCOLEXPORT;
    public static String ACTION_START_CONFIGURATIONPROFILEIMPORT;
    public static String ACTION_START_CONFIGURATIONVIEW;
    public static String ACTION_CONFIGURATIONVIEW;
    public static String ACTION_START_CONFIGURATIONPROFILEDELETE;
    public static String ACTION_START_CONFIGURATIONPROFILESAVE;
    
    public static String ACTION_START_CONFIGURATIONPROFILESAVEAS;
    public static String ACTION_START_CONFIGURATIONPROFILEAPPLY;
    /**
     * ConfirmPasswordWritePopup uses ACTION_WRITE_DEVICE as its title and CONFIRM_PASSWORD_WRITE
     * as its message text.
     */
    public static String ACTION_READ_DEVICE;
    public static String ACTION_WRITE_DEVICE;

    // CommonUI
    public static String CANCEL;

    public static String OK;
    public static String CONNECT_ERROR;

    // PROTOCOLS
    public static String PROTOCOL_TITLE;
    public static String PROTOCOL_TABLE_DATE;
    public static String PROTOCOL_TABLE_PROFILENAME;
    public static String PROTOCOL_TABLE_INFO;
    public static String PROTOCOL_CHANGE_REMARK;

    /**
     * The export keys pair a selection prompt with a file prompt, an error text and a task label;
     * the import group below follows the same pattern.
     */
    public static String PROTOCOL_EXPORT_SELECT_TARGET;
    public static String PROTOCOL_EXPORT_SELECT_TARGET_FILE;
    public static String PROTOCOL_EXPORT_ERROR;
    
    public static String PROTOCOL_EXPORT_TASK;

    // PROFILE IMPORT
    public static String PROFILE_IMPORT_SELECT_TARGET;
    public static String PROFILE_IMPORT_SELECT_TARGET_FILE;
    public static String PROFILE_IMPORT_ERROR;

    public static String PRIVILEGE_IMPORT_TASK;

    public static String LICENSE_IMPORT_TASK;

    public static String PROFILE_IMPORT_TASK;

    // PROFILE DELETE
    public static String PROFILE_DELETE_CONFIRM_TEXT;

    public static String PROFILE_DELETE_ERROR;

    public static String PROFILE_DELETE_ERROR_SYSTEM_PROFILE;

    public static String PROFILE_DELETE_NO_PROFILE_ERROR;

    // PROFILE SAVE
    public static String PROFILE_SAVE_CONFIRM_TEXT;

    public static String PROFILE_SAVE_ERROR;

    public static String PROFILE_SAVE_NO_PROFILE_ERROR;

    // PROFILE SAVE-AS
    public static String PROFILE_SAVE_AS_PROFILE_NAME;

    // PROFILE APPLY
    public static String PROFILE_APPLY;

    /**
     * A key missing from the bundle does not leave its field null; NLS fills it with a placeholder
     * message naming the missing key, so the gap shows in the UI rather than failing.
     */
    public static String ERROR_MESSAGE;

    public static String UNEXPECTED_EXCEPTION;

    public static String SCANNING_FOR_DEVICES;

    public static String COMMUNICATING_WITH_DEVICE;

    public static String FOUND_DEVICE;

    public static String PREPARING_UI;

    public static String NO_DEVICE_SERVICE;

    public static String PLEASE_PROVIDE_PASSWORD;

    public static String CONFIRM_PASSWORD_WRITE;

    public static String DEVICE_HAS_INVALID_VALUES;

    static {
        // initializing NLS
        NLS.initializeMessages("lang.dcm", Messages.class);
    }
}
