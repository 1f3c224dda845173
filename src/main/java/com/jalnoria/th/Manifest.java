/*
 * Permission and package name constants, kept as strings for use in code.
 */
package com.jalnoria.th;

public final class Manifest {
  public static final class permission {
    /**
       * 自定义权限
       */
    public static final String C2D_MESSAGE = "com.zenlanor.gamecenter.gcmpush.permission.C2D_MESSAGE";
    public static final String th = "com.jalnoria.th";
  }
}
