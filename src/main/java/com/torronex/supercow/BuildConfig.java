package com.torronex.supercow;

public final class BuildConfig {
  public static final boolean DEBUG = false;
}
