/*
 * Lists the four modes a gesture lock can run in.
 */
package com.leo.gesturelibray.enums;

public enum LockMode {
    SETTING_PASSWORD,
    EDIT_PASSWORD,
    VERIFY_PASSWORD,
    CLEAR_PASSWORD
}
