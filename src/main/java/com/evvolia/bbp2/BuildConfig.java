package com.evvolia.bbp2;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.evvolia.bbp2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 250404001;
  public static final String VERSION_NAME = "1.0.9";
}
