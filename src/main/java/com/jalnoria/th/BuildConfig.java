package com.jalnoria.th;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
