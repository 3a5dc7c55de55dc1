/*
 * Exposes the app's custom JPush message permission name as a string constant.
 */
package com.obterel.makemoney;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.obterel.makemoney.permission.JPUSH_MESSAGE";
  }
}
