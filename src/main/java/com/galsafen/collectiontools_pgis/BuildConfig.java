package com.galsafen.collectiontools_pgis;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("true");
  public static final String APPLICATION_ID = "com.galsafen.collectiontools_pgis";
  public static final String BUILD_TYPE = "debug";
  public static final String FLAVOR = "security";
  public static final int VERSION_CODE = 22;
  public static final String VERSION_NAME = "1.2.2";

  public static final String TOKEN = "/cdgis";

  public static final boolean isSecurity = true;
  public static final String BASE_URL = "http://203.0.113.10:8902/";
  public static final String SOCKET_URL = "http://203.0.113.10:8902/";

  public static final String NODE_IS_OPEN_P2S = "true";
  public static final String NODE_SERVICE_BASE_PATH = "/998daf4af8921a9893a89914e8bcacdb";
  public static final String NODE_SERVICE_BASE_URL = "https://node-service.example:10000/";
}
