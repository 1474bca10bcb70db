package com.weldetor;

/** The build's settings, as the Android Gradle plugin would generate them. */
public final class BuildConfig {
  public static final boolean DEBUG = true;
  public static final String APPLICATION_ID = "com.weldetor";
  public static final String BUILD_TYPE = "debug";
}
