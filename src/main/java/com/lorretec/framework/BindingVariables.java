package com.lorretec.framework;

/**
 * The binding variable and property ids of this module (its BR), as DataBinderMapperImpl names
 * them.
 */
public class BindingVariables {
  public static final int _all = 0;

  public static final int template = 1;

  public static final int uiState = 2;

  public static final int centerTitleColor = 3;

  public static final int themeColor = 4;

  public static final int toolbarSize = 5;

  public static final int titleData = 6;

  public static final int navigationRes = 7;

  public static final int uiStateRes = 8;

  public static final int uiStateColorRes = 9;

  public static final int appBarElevation = 10;

  public static final int centerTitleSize = 11;
}
