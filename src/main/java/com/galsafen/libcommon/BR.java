/*
 * Integer IDs for data-binding variables, one constant per name in alphabetical order after _all;
 * bindings look properties up by these values, so each must stay unique within the class.
 */
package com.galsafen.libcommon;

public class BR {
  /**
   * _all (0) is the ID used to report that every bindable property changed at once.
   */
  public static final int _all = 0;

  public static final int activity = 1;

  public static final int conatinerId = 2;

  public static final int drawerLayout = 3;

  public static final int fragment = 4;

  public static final int fragmentManager = 5;

  public static final int isCancel = 6;

  public static final int isCheckTask = 7;

  public static final int isShowPoi = 8;

  public static final int kind = 9;

  public static final int layerIcon = 10;

  public static final int layerId = 11;

  public static final int layerName = 12;

  public static final int radiusTextView = 13;

  public static final int searchView = 14;

  public static final int taskId = 15;

  public static final int taskName = 16;

  public static final int verifyState = 17;
}
