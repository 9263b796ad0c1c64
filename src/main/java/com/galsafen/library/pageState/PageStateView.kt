/*
 * A FrameLayout inserted as the target view's next sibling trades visibility with the target: a
 * state call hides the target and shows a single child for that state, and content() hides this
 * view and shows the target again. Each state's child comes from the builder's custom views or, on
 * first use, a centered default TextView, and is cached in views for later calls. Of the default
 * views, only the error and no-network ones forward taps to the retry listener.
 */
package com.galsafen.library.pageState

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Page states (loading, empty, error, no network) shown in place of a content view.
 */
class PageStateView private constructor(context: Context, private val target: View?) : FrameLayout(context) {

    enum class State { LOADING, ERROR, NONETWORK, EMPTY, CONTENT }

    private var retryListener: Builder.OnRetryClickListener? = null
    private val views = HashMap<State, View>()

    fun loading() = show(State.LOADING)
    fun error() = show(State.ERROR)
    fun noData() = show(State.EMPTY)
    fun noNet() = show(State.NONETWORK)

    fun content() {
        visibility = View.GONE
        target?.visibility = View.VISIBLE
    }

    private fun show(state: State) {
        removeAllViews()
        // getOrPut builds a missing default view once and caches it; removeAllViews first means
        // only the current state's view is attached.
        addView(views.getOrPut(state) { defaultView(state) }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        visibility = View.VISIBLE
        target?.visibility = View.GONE
    }

    private fun defaultView(state: State): View = TextView(context).apply {
        gravity = Gravity.CENTER
        text = when (state) {
            State.LOADING -> "加载中..."
            State.ERROR -> "加载失败，点击重试"
            State.NONETWORK -> "网络未连接，点击重试"
            else -> "暂无数据"
        }
        if (state == State.ERROR || state == State.NONETWORK) {
            // The listener is read at tap time, so a null listener makes the tap do nothing.
            setOnClickListener { retryListener?.onRetry() }
        }
    }

    class Builder(private val context: Context) {
        private var target: View? = null
        private var retryListener: OnRetryClickListener? = null
        private val custom = HashMap<State, View>()

        /** The view whose place the states take. */
        fun init(view: View) = apply { target = view }
        fun setRetryListener(listener: OnRetryClickListener) = apply { retryListener = listener }
        fun setCustomView(view: ViewGroup?) = this
        /**
         * A null view leaves that state on its default text view.
         */
        fun setEmptyView(view: ViewGroup?) = apply { view?.let { custom[State.EMPTY] = it } }
        fun setErrorView(view: ViewGroup?) = apply { view?.let { custom[State.ERROR] = it } }
        fun setLoadingView(view: ViewGroup?) = apply { view?.let { custom[State.LOADING] = it } }
        fun setNoNetView(view: ViewGroup?) = apply { view?.let { custom[State.NONETWORK] = it } }

        fun build(): PageStateView {
            // Copied into a local val so the same value is used for the constructor and the parent
            // lookup below.
            val target = target
            val stateView = PageStateView(context, target)
            stateView.retryListener = retryListener
            stateView.views.putAll(custom)
            // Starts hidden, so the target stays visible until a state method is called.
            stateView.visibility = View.GONE
            // sits beside the target with the same layout params, above it
            (target?.parent as? ViewGroup)?.let { parent ->
                parent.addView(stateView, parent.indexOfChild(target) + 1, target.layoutParams)
            }
            return stateView
        }

        interface OnRetryClickListener {
            fun onRetry()
        }
    }
}
