/*
 * Runs ViewModel work in viewModelScope and wraps network calls with a connectivity check, loading
 * signals and uniform error reporting. launchNetForResult and launchNetOnlyResult check the
 * network, post showLoading, then launch a coroutine through one of the handleException overloads.
 * The typed overload passes the response to executeResponse, which hands on its data or throws
 * ResponseThrowable. Failures are converted by ExceptionHandle and sent to the error callback.
 * Once the coroutine starts, complete runs in finally, where loading is dismissed, and UI events
 * leave through the lazily created UiController.
 */
package com.galsafen.library.base

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ToastUtils
import com.galsafen.libnet.entity.IBaseResponse
import com.galsafen.libnet.exception.ExceptionHandle
import com.galsafen.libnet.exception.ResponseThrowable
import com.galsafen.library.message.SingleLiveEvent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel(), LifecycleObserver {

    /**
     * Ui相关LiveData实例
     */
    val uiController by lazy { UiController() }

    /**
     * 使用协程
     * 作用：拓展ViewModel.viewModelScope
     *
     * @param block 具体逻辑，写在里面
     */
    fun launch(block: suspend CoroutineScope.() -> Unit) = viewModelScope.launch {
        // The returned Job is cancelled with viewModelScope when the ViewModel is cleared.
        block()
    }

    /**
     * 延迟协程
     *
     * @param delay 延迟时间(默认300毫秒)
     * @param block 具体逻辑
     */
    fun delayLaunch(delay: Long = 300, block: suspend CoroutineScope.() -> Unit) =
        viewModelScope.launch {
            // delay is cancellable, so if the ViewModel is cleared during the default 300 ms wait,
            // block never runs.
            delay(delay)
            block()
        }

    /**
     * Flow 创建
     */
    fun <T> launchFlow(block: suspend () -> T): Flow<T> = flow {
        // The flow is cold: block runs only when the flow is collected, again for each collector,
        // and emits exactly one value.
        emit(block())
    }

    /**
     * 发起请求，进行一次异常统一处理及Loading的显示/关闭
     */
    fun launchNetForResult(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ResponseThrowable) -> Unit = { uiController.error.postValue(it) },
        complete: suspend CoroutineScope.() -> Unit = {},
        isShowLoading: Boolean = true,
        loadingTips: String = "加载中..."
    ) {
        // With no network the method returns here, so no loading is shown, no coroutine starts,
        // and neither error nor complete is called.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络未连接，请检查网络状态")
            uiController.noNet.postValue(null)
            return
        }

        if (isShowLoading) {
            //如果需要显示loading的话，发送一个显示Loading的通知
            uiController.showLoading.postValue(loadingTips)
        }

        // Uses the Unit overload of handleException, since block returns nothing to unwrap.
        launch {
            handleException(
                block,
                error,
                {
                    // Guarded by the same flag as showLoading, so every dismiss pairs with an
                    // earlier show.
                    if (isShowLoading) {
                        //是否需要显示或取消显示Loading
                        uiController.dismissLoading.postValue(null)
                    }
                    complete()
                }
            )
        }
    }

    /**
     * Like launchNetForResult, but block returns an IBaseResponse and success receives only its
     * data when the response reports success.
     */
    fun <T> launchNetOnlyResult(
        block: suspend CoroutineScope.() -> IBaseResponse<T>,
        success: (T) -> Unit,
        error: (ResponseThrowable) -> Unit = { uiController.error.postValue(it) },
        complete: () -> Unit = {},
        isShowLoading: Boolean = true,
        loadingTips: String = "加载中..."
    ) {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络未连接，请检查网络状态")
            uiController.noNet.postValue(null)
            return
        }
        LogUtils.eTag("BaseViewModel",isShowLoading)
        if (isShowLoading) {
            //如果需要显示loading的话，发送一个显示Loading的通知
            uiController.showLoading.postValue(loadingTips)
        }

        launch {
            // The success lambda is executeResponse, so a non-success response, or an exception
            // thrown by success itself, is caught in the try and reaches error.
            handleException(
                block,
                { response -> executeResponse(response) { success(it) } },
                { error(it) },
                {
                    if (isShowLoading) {
                        //是否需要显示或取消显示Loading
                        uiController.dismissLoading.postValue(null)
                    }
                    // The isSuccess flag passed by handleException is ignored here; complete runs
                    // after loading is dismissed.
                    complete.invoke()
                }
            )
        }
    }

    internal suspend fun <T> handleException(
        block: suspend CoroutineScope.() -> IBaseResponse<T>,
        success: suspend CoroutineScope.(IBaseResponse<T>) -> Unit,
        error: suspend CoroutineScope.(ResponseThrowable) -> Unit,
        complete: suspend CoroutineScope.(Boolean) -> Unit
    ) {
        // Coroutines that block launches in this scope are not awaited before finally runs; their
        // failures propagate out of coroutineScope instead of reaching error.
        coroutineScope {
            // 记录请求是否成功，完成时回传
            var isSuccess = false
            try {
                success(block())
                // Set only after success returns without throwing, so complete receives false
                // whenever block or success throws or is cancelled.
                isSuccess = true
            } catch (e: Exception) {
                // A cancelled request is no error; any other Exception from block or success
                // reaches error with its code and message (a server's refusal keeps the server's message).
                if (e is CancellationException) throw e
                error(ExceptionHandle.handleException(e))
            } finally {
                //完成
                complete(isSuccess)
            }
        }
    }

    internal suspend fun handleException(
        block: suspend CoroutineScope.() -> Unit,
        error: suspend CoroutineScope.(ResponseThrowable) -> Unit,
        complete: suspend CoroutineScope.() -> Unit
    ) {
        coroutineScope {
            try {
                block()
            } catch (e: Exception) {
                // Cancellation is rethrown unreported; finally still runs complete.
                if (e is CancellationException) throw e
                error(ExceptionHandle.handleException(e))
            } finally {
                //完成
                complete()
            }
        }
    }


    /**
     * 统一处理请求结果
     *
     * @param response 请求结果
     * @param success 成功回调
     */
    internal suspend fun <T> executeResponse(
        response: IBaseResponse<T>,
        success: suspend CoroutineScope.(T) -> Unit
    ) {
        // A non-success response throws here. The caller in handleException catches it and reports
        // response.code() and response.msg().
        coroutineScope {
            //详见IBaseResponse
            if (response.isSuccess()) {
                //请求成功,进行业务状态码判断
                success(response.data())
            } else {
                //业务状态码不等于成功的状态码，抛出code和message让项目统一处理
                throw ResponseThrowable(
                    response.code(),
                    response.msg()
                )
            }
        }
    }


    /**
     * UI事件
     */
    class UiController {
        /**
         * Each event is created on first access; postValue lets the callbacks above post from any
         * thread. The Void events are posted with null.
         */
        val showLoading: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
        val dismissLoading: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }
        val noNet: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }
        val error: SingleLiveEvent<ResponseThrowable> by lazy { SingleLiveEvent<ResponseThrowable>() }
        val showToast: SingleLiveEvent<String> by lazy { SingleLiveEvent<String>() }
    }
}
