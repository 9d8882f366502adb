package com.rentaBex.gatecalculator;

public final class BuildConfig {
  /** Whether the build type is debug or not. */
  public static final boolean DEBUG = false;

  /**
   * The application id can be used to distinguish different builds. Typically used if
   * there are multiple apps in the same project.
   */
  public static final String APPLICATION_ID = "com.rentaBex.gatecalculator";

  /** The "Build Type" of the app, such as "release" or "debug". */
  public static final String BUILD_TYPE = "release";

  /** The version code of the application. */
  public static final int VERSION_CODE = 37;

  /** The version name of the application. */
  public static final String VERSION_NAME = "3.3.0.0";
}
