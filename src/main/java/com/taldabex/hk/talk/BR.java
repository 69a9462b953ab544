package com.taldabex.hk.talk;

/** Ids of the layout variables of this module's binding (0: all properties). */
public class BR {
  public static final int _all = 0;
  public static final int all = 0;
  public static final int activity = 1;
  public static final int viewModel = 2;
}
