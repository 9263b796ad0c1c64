/*
 * Connects a BaseViewModel's UI controller signals to the views of one screen. init builds a
 * progress dialog and, for list pages only, a PageStateView that wraps the list view found by id
 * in contentView, using the delegate's custom state views and retry callback. It then registers
 * observers bound to the owner's lifecycle, so that loading, dismiss, no-network, error and toast
 * events posted by the view model reach either the page state view (list pages) or the dialog and
 * the delegate (other pages). Both built views are returned to the caller.
 */
package com.galsafen.library.base

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.aries.ui.widget.progress.UIProgressDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ToastUtils
import com.galsafen.library.R
import com.galsafen.library.pageState.PageStateView
import com.galsafen.libnet.exception.ResponseThrowable

class UiControlDelegate {
    companion object {
        fun init(
            owner: LifecycleOwner,
            isPageList: Boolean,
            mListId: Int = 0,
            contentView: View,
            viewModel: BaseViewModel,
            delegate: UiDelegate
        ): Pair<UIProgressDialog, PageStateView?> {
            // The dialog is built for every page, even list pages where the observers below never
            // show it, and it is attached to whichever activity is on top when init runs.
            val mUiProgress: UIProgressDialog =
                UIProgressDialog.WeBoBuilder(ActivityUtils.getTopActivity())
                    .setMessage("处理中...")
                    .setIndeterminateDrawable(R.drawable.dialog_loading_wei_bo)
                    .setBackgroundRadiusResource(R.dimen.dp_radius_loading)
                    .create()
            var mPageStateView: PageStateView? = null
            //是列表，则初始化列表UI状态
            if (isPageList) {
                mPageStateView = PageStateView.Builder(ActivityUtils.getTopActivity())
                    .init(
                        contentView.findViewById(
                            if (mListId == 0) throw  IllegalStateException(ActivityUtils.getTopActivity().getString(R.string.noListIdException))
                            else mListId
                        )
                    )
                    .setRetryListener(object : PageStateView.Builder.OnRetryClickListener {
                        override fun onRetry() {
                            delegate.retryLoadData()
                        }
                    })
                    .setCustomView(delegate.getCustomView())
                    .setEmptyView(delegate.getEmptyView())
                    .setErrorView(delegate.getErrorView())
                    .setLoadingView(delegate.getLoadingView())
                    .setNoNetView(delegate.getNoNetView())
                    .build()
            }
            // Observers are registered only after both views exist, because every callback
            // captures them.
            registerUiController(
                owner,
                viewModel,
                isPageList,
                mUiProgress,
                mPageStateView,
                delegate
            )
            return Pair(mUiProgress, mPageStateView)
        }

        private fun registerUiController(
            owner: LifecycleOwner,
            viewModel: BaseViewModel,
            isPageList: Boolean,
            mUiProgress: UIProgressDialog,
            mPageStateView: PageStateView?,
            delegate: UiDelegate
        ) {
            viewModel.uiController.showLoading.observe(owner, object : Observer<String> {
                override fun onChanged(tips: String?) {
                    //显示loading
                    if (isPageList) {
                        mPageStateView?.loading()
                    } else {
                        mUiProgress.show()
                        // The tips text is set after show(), so each loading event can replace the
                        // builder's default message.
                        mUiProgress.message.text = tips
                    }
                }
            })


            viewModel.uiController.dismissLoading.observe(owner, object : Observer<Void> {
                override fun onChanged(value: Void?) {
                    // Only non-list pages react to this signal, and dismiss is skipped when the
                    // dialog is not showing.
                    if (!isPageList) {
                        if (mUiProgress.isShowing) {
                            mUiProgress.dismiss()
                        }
                    }
                }

            })

            viewModel.uiController.noNet.observe(owner, object : Observer<Void> {
                override fun onChanged(value: Void?) {
                    // A list page shows its no-network state view; other pages leave it to the
                    // delegate to tell the user.
                    if (isPageList)
                        mPageStateView?.noNet()
                    else
                        delegate.noNetTips()

                }

            })

            viewModel.uiController.error.observe( owner, object :Observer<ResponseThrowable> {
                override fun onChanged(throwable: ResponseThrowable) {
                    // Errors go to the delegate for every page type.
                    delegate.onError(throwable)
                }

            })

            viewModel.uiController.showToast.observe(owner, object : Observer<String> {
                override fun onChanged(message: String?) {
                    // Toasts are shown short on every page type.
                    ToastUtils.showShort(message)
                }

            })
        }
    }
}
