package com.galsafen.securitylib.auth

/**
 * Bus token cached as JSON under AuthConst.SP_TOKEN, with the time it was fetched.
 */
data class AuthToken(
    var token: String,
    var refreshTime: Long
) {
    // The bus does not tell the lifetime; a cached token older than this is fetched again
    fun isNeedRefresh(): Boolean =
        token.isEmpty() || System.currentTimeMillis() - refreshTime >= REFRESH_INTERVAL

    companion object {
        /**
         * Two hours in milliseconds: 2 × 60 × 60 × 1000 = 7,200,000.
         */
        private const val REFRESH_INTERVAL = 2 * 60 * 60 * 1000L
    }
}
