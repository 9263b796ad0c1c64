package com.galsafen.authlib;

/**
 * Bus token cached as JSON under SPConstant.SP_AUTH_TOKEN, with the time it was fetched.
 */
public class AuthToken {

  // The bus does not tell the lifetime; a cached token older than this is fetched again
  private static final long REFRESH_INTERVAL = 2 * 60 * 60 * 1000L;

  private String token;
  private long refreshTime;

  public String getToken() {
    return token;
  }

  public void setToken(String token) {
    this.token = token;
  }

  public void setRefreshTime(long refreshTime) {
    this.refreshTime = refreshTime;
  }

  /**
   * True when no token is cached or it is at least 7,200,000 ms old, e.g. one fetched at t = 0
   * needs fetching again from t = 7,200,000. If refreshTime was never set it stays 0, so any token
   * counts as stale.
   */
  public boolean isNeedRefresh() {
    return token == null || token.isEmpty()
        || System.currentTimeMillis() - refreshTime >= REFRESH_INTERVAL;
  }
}
