/*
 * Success callback for LaunchNetOnlyResult that gives the model's executeResponse the response and
 * a lambda forwarding its argument to the caller's success handler.
 */
package com.galsafen.library.base

import com.galsafen.libnet.entity.IBaseResponse
import kotlinx.coroutines.CoroutineScope

class LaunchNetOnlyResultSuccess(private val outer: LaunchNetOnlyResult) :suspend (CoroutineScope, IBaseResponse<Any?>)-> Unit{
    override suspend fun invoke(scope: CoroutineScope, response: IBaseResponse<Any?>) {
        outer.model.executeResponse(response) { outer.success(it) }
    }
}
