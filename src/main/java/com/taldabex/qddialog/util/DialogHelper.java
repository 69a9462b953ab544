package com.taldabex.qddialog.util;

/**
 * The name some screens use for {@link com.taldabex.qddialog.helper.DialogUtils}, whose calls it
 * inherits.
 */
public class DialogHelper extends com.taldabex.qddialog.helper.DialogUtils {
}
