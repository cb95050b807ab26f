/*
 * Declares one custom permission name constant under this app's package.
 */
package com.valranex.dmd;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.valranex.dmd.permission.JPUSH_MESSAGE";
  }
}
