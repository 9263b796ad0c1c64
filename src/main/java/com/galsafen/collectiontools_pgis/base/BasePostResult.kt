/*
 * Holds posted data together with a success flag, which defaults to true, and an error text.
 */
package com.galsafen.collectiontools_pgis.base

data class BasePostResult<T>(var data: T, val isSuccess: Boolean = true, var errMsg: String = "") {
}
