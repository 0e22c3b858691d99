package com.braletec;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.braletec";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "c360";
  public static final int VERSION_CODE = 5;
  public static final String VERSION_NAME = "v1.0.4";
}
