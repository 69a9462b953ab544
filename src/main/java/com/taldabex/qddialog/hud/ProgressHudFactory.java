package com.taldabex.qddialog.hud;

/**
 * The name some screens use for {@link com.taldabex.qddialog.factory.ProgressHudFactory}, whose
 * calls it inherits.
 */
public class ProgressHudFactory extends com.taldabex.qddialog.factory.ProgressHudFactory {
}
