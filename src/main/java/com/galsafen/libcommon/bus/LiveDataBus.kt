package com.galsafen.libcommon.bus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import java.util.concurrent.ConcurrentHashMap

class LiveDataBus private constructor() {

    private var mHashMap: ConcurrentHashMap<String, StickyLiveData<*>> = ConcurrentHashMap<String, StickyLiveData<*>>()

    fun <T> with(eventName: String, isStick: Boolean = false): StickyLiveData<T> {
        var mStickyLiveData = mHashMap[eventName]

        if (mStickyLiveData == null) {
            mStickyLiveData = StickyLiveData<Any>(eventName, isStick)
            // The first caller's isStick is kept for this name; later calls with another flag get
            // the cached instance unchanged.
            mHashMap[eventName] = mStickyLiveData
        }
        // Unchecked cast: every caller of a given name must use the same T.
        return mStickyLiveData as StickyLiveData<T>
    }

    fun <T> remove(eventName: String) {
        mHashMap.remove(eventName)
    }

    inner class StickyLiveData<T>(name: String, isStick: Boolean) : LiveData<T>() {
        var mData: T? = null
        var mVersion = 0
        private var eventName: String = name

        //发送的是黏性事件
        var isStickEvent = isStick

        override fun setValue(value: T) {
            // Every send bumps this counter, so a WrapperObserver can compare it against the
            // version it last saw.
            mVersion++
            super.setValue(value)
        }

        override fun postValue(value: T) {
            // The counter rises on the calling thread at post time, so several posts that merge
            // into one main-thread delivery still add one each.
            mVersion++
            super.postValue(value)
        }

        /**
         * 保存黏性数据并发送
         * @param data data
         */
        fun setStickyData(data: T) {
            mData = data
            setValue(data)
        }

        /**
         * 保存黏性数据并post发送
         * @param data data
         */
        fun postStickData(data: T) {
            mData = data
            postValue(data)
        }

        override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
            observerSticky(owner, observer,isStickEvent)
        }

        /**
         * 黏性事件
         * @param owner owner
         * @param observer observer
         * @param isStick isStick
         */
        private fun observerSticky(owner: LifecycleOwner, observer: Observer<in T>,isStick: Boolean = false) {
            //这里对我们传过来的observer，又做了一层包装
            //owner 是我们传进来的生命周期宿主
            super.observe(owner, WrapperObserver(this, observer,isStick))

            //给owner 添加了一个观察者，用来观察 是否要销毁，如果要销毁，就要删除掉缓存的事件
            owner.lifecycle.addObserver(object : LifecycleEventObserver {
                override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        // This owner's observers go first; the entry for this name is dropped only
                        // when no other observer is left on it.
                        removeObservers(owner)
                        if (!hasObservers()) mHashMap.remove(eventName)
                    }
                }
            })
        }

    }

    private class WrapperObserver<T>(liveData:StickyLiveData<T>, observer:Observer<in T>, isStick:Boolean) : Observer<T>{
        private var mStickyData: StickyLiveData<T>? = null
        private var mObserver: Observer<in T>? = null

        private var mSticky = false
        private var mLastVersion = 0

        init {
            mStickyData = liveData
            mObserver = observer
            mSticky = isStick
            // The version at subscription time is the baseline that onChanged compares against.
            mLastVersion = liveData.mVersion
        }

        /**
         *
         * 1-事件发送
         * 2-onChanged 传过来的参数 就是 setValue 或者 postValue 发送过来的值
         *
         * LiveData  postValue 最终在主线程调用的是 LiveData setValue 的逻辑
         *
         */
        override fun onChanged(t: T) {
            // This branch runs when nothing was sent since the saved version, as when a value sent
            // before subscribing is delivered. It then replays mData instead of t, and only if the
            // observer is sticky.
            if (mLastVersion >= mStickyData!!.mVersion) {
                //上次版本不小于当前版本 所以不转发当前值
                //判断是黏性事件
                if (mSticky) {
                    //数据还在 所以回调
                    if (mStickyData!!.mData != null) mObserver!!.onChanged(mStickyData!!.mData!!)
                }
                return
            }
            // The version is recorded before forwarding, so later sends are compared against this
            // one.
            mLastVersion = mStickyData!!.mVersion
            mObserver!!.onChanged(t)
        }

    }

    /**
     * The holder is initialised on first access, and JVM class init yields a single LiveDataBus.
     */
    private object Lazy {
        var instance = LiveDataBus()
    }

    companion object {
        val instance: LiveDataBus
            get() = Lazy.instance
    }
}
