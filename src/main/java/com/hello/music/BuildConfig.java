package com.hello.music;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.hello.music";
  public static final String BUILD_TYPE = "release";
  public static final int SERVER_MODE = 1;
  public static final String SERVERHEAD = "http://api.example/";
  public static final int VERSION_CODE = 20;
  public static final String VERSION_NAME = "1.0";
  public static final String BUGLY_APP_ID = "填写你申请的APPID";
  public static final String WECHAT_APP_ID = "YOUR_WECHAT_APP_ID";
}
