package com.galsafen.library.base

import com.galsafen.libnet.entity.IBaseResponse
import kotlinx.coroutines.CoroutineScope

/**
 * 网络请求仅仅抛出成功和错误,不需要利用livedata去更新UI
 * @property viewModel BaseViewModel
 * @property block Function1<CoroutineScope, IBaseResponse>
 * @property success Function1<Any?, Unit>
 * @property error Function1<Any?, Unit>
 * @property isShowLoading Boolean
 * @property complete Function0<Unit>
 */
internal class NetOnlyResultCoroutine(
    private val viewModel: BaseViewModel,
    private val block: suspend CoroutineScope.() -> IBaseResponse<Any?>,
    private val success: (Any?) -> Unit,
    private val error: (Any?) -> Unit,
    private val isShowLoading: Boolean,
    private val complete: () -> Unit
) {
    /**
     * The four lambdas go to handleException as block, error, success and complete in that order;
     * the last receives a Boolean and loading is dismissed only when it is false.
     */
    suspend operator fun invoke() {
        viewModel.handleException(
            {
                block()
            },
            {
                error(it)
            },
            {
                success(it)
            },
            {
                if (isShowLoading && !it) viewModel.uiController.dismissLoading.postValue(null)
                //隐藏loading后回调complete
                complete()
            }
        )
    }
}
