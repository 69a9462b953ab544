package com.taldabex.qddialog.builder;

import com.taldabex.qddialog.util.DialogUtils;

/** The name some screens use for {@link DialogUtils}, whose calls it inherits. */
public class DialogBuilder extends DialogUtils {
}
