package cn.welnotor.android.lawyer;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.welnotor.android.lawyer";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "LawyerWelnotor";
  public static final String channel = "llw";
  public static final int VERSION_CODE = 311;
  public static final String VERSION_NAME = "2.19.1";
  public static final boolean USE_CANARY = Boolean.parseBoolean("false");
  public static final boolean LOG_DEBUG = Boolean.parseBoolean("false");
  public static final String BUILD_SERVER = " all";
  public static final String APP_CHANNEL = "llw_release";
  public static final String UMENG_CHANNEL = "LLW";
  public static final long BUILD_TIME = 2506081338L;
}
