/*
 * Completion callback for LaunchNetForResult that first dismisses the loading indicator if
 * isShowLoading is set, then runs the caller's complete handler.
 */
package com.galsafen.library.base

import kotlinx.coroutines.CoroutineScope

class LaunchNetForResultComplete(private val outer: LaunchNetForResult) : suspend (CoroutineScope)-> Unit{
    override suspend fun invoke(scope: CoroutineScope) {
        if(outer.isShowLoading) outer.model.uiController.dismissLoading.postValue(null)
        outer.complete(scope)
    }

}
