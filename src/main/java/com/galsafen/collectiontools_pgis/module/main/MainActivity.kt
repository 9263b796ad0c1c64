/*
 * Home screen that shows a fixed list of collection item types and opens the matching list screen
 * when one is tapped. On start it asks the view model for default task ids and the jurisdiction
 * centre, and caches the default-task result for later taps. It binds MessageService and starts
 * ConnectService. New-message events on the "RECEIVENEWMESSAGE" key are handled in three ways: a
 * forever LiveData observer, a lifecycle-bound LiveData observer and a BusUtils method registered
 * by name. onDestroy undoes the bus registration, the forever observer, the binding and the
 * started service.
 */
package com.galsafen.collectiontools_pgis.module.main

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.text.TextUtils
import android.view.View

import androidx.lifecycle.Observer

import com.amap.api.location.AMapLocationClient
import com.aries.ui.view.title.TitleBarView
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BusPlugin
import com.blankj.utilcode.util.BusUtils
import com.blankj.utilcode.util.SnackbarUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseListActivity
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.mine.MineActivity
import com.galsafen.collectiontools_pgis.module.my.approval.ApprovalTaskListActivity
import com.galsafen.collectiontools_pgis.module.my.history.MyCollectionHistoryListActivity
import com.galsafen.collectiontools_pgis.module.my.task.MyTaskListActivity
import com.galsafen.collectiontools_pgis.module.verify.summary.VerifyListActivity
import com.galsafen.collectiontools_pgis.service.ConnectService
import com.galsafen.collectiontools_pgis.service.MessageService
import com.galsafen.collectiontools_pgis.utils.NotificationUtils
import com.galsafen.libcommon.bus.LiveDataBus

class MainActivity : BaseListActivity<MainViewModel, MainListEntity>(false, false) {

    /**
     * Assigned in bindMessage, which _init calls, so it is set before onDestroy unbinds it.
     */
    private lateinit var mServiceConnection: ServiceConnection
    /**
     * Stays null until defaultTaskData first emits, and getDefaultTaskId reads null as still
     * loading.
     */
    private var defaultTaskEntity: DefaultTaskEntity? = null
    /**
     * Kept so onDestroy can remove the forever observer, which no lifecycle would remove.
     */
    private var notificationObserver: Observer<String>? = null

    override fun _init(savedInstanceState: Bundle?) {
        stateView?.content()
        mAdapter.openLoadAnimation(BaseQuickAdapter.SCALEIN)
        //获取初始化任务id
        mViewModel.getDefaultTaskId()
        mViewModel.getJurisdictionCenter()
        BusUtils.register(this)
        // Each emission replaces the cached entity, including results from the snackbar retry in
        // getDefaultTaskId.
        mViewModel.defaultTaskData.observe(this) {
            defaultTaskEntity = it
        }
        //合规化-隐私协议
        AMapLocationClient.updatePrivacyShow(this, true, true)
        AMapLocationClient.updatePrivacyAgree(this, true)
        // bindMessage must run here because onDestroy unbinds mServiceConnection without checking
        // it.
        bindMessage()
        // ConnectService is started rather than bound, so onDestroy has to stop it explicitly.
        startService(Intent(this, ConnectService::class.java))
        // The forever observer also covers the time another screen is on top; onDestroy removes it.
        notificationObserver = initNotificationObserve()
        // This observer calls the same handler as the forever one, but only while the activity is
        // at least started.
        LiveDataBus.instance.with<String>("RECEIVENEWMESSAGE")
            .observe(this) { message ->
                if (message != null) {
                    NotificationUtils.receiveNewMessage(message)
                }
            }
    }

    override fun setTitleBar(titleBar: TitleBarView) {
        // Greets the user by name, or uses a fixed fallback name when UserManager has no user
        // info.
        titleBar.setLeftText("欢迎回来，${if (UserManager.instance.getUserInfo() == null) "罗星" else UserManager.instance.getUserInfo()!!.name}")
            .setLeftTextDrawable(R.drawable.ic_main_person_icon).setOnLeftTextClickListener {
                ActivityUtils.startActivity(MineActivity::class.java)
            }.setLeftTextDrawablePadding(15)
    }

    /**
     * The list comes entirely from the view model's initial data rather than from paged loading.
     */
    override fun getListAdapter(): BaseQuickAdapter<MainListEntity, in BaseViewHolder> =
        MainListAdapter(mViewModel.getInitialData())

    /**
     * Left empty because the list is static, so page requests load nothing.
     */
    override fun loadData(page: Int) {

    }

    /**
     * BusPlugin looks this up by the name string registered in the companion object, so renaming
     * it breaks that route; null messages are ignored.
     */
    fun onReceiveNewMessage(message: Any?) {
        if (message == null) return
        NotificationUtils.receiveNewMessage(message)
    }


    override fun onDestroy() {
        super.onDestroy()
        BusUtils.unregister(this)
        notificationObserver?.let { LiveDataBus.instance.with<String>("RECEIVENEWMESSAGE").removeObserver(it) }
        // Unbinds whichever connection bindMessage last created, including one made by a
        // reconnect.
        unbindService(mServiceConnection)
        stopService(Intent(this, ConnectService::class.java))
    }

    /**
     * 跳至对应的任务类型列表
     */
    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // The cast assumes the adapter holds only MainListEntity items, as the adapter's type
        // declares.
        val entity = adapter.data[position] as MainListEntity
        when (entity.type) {
            MainItemType.COLLECTION_TASK -> {
                // Passes empty strings for both arguments, unlike the RDO branch, which passes a
                // layer id and a title.
                MyTaskListActivity.startTaskListActivity(this, "", "")
            }
            MainItemType.COLLECTION_APPROVAL -> {
                ApprovalTaskListActivity.startApprovalTaskListActivity(this, "", "")
            }
            MainItemType.COLLECTION_MY -> {
                ActivityUtils.startActivity(
                    Intent(
                        this@MainActivity,
                        MyCollectionHistoryListActivity::class.java
                    )
                )
            }
            MainItemType.COLLECTION_CHECK -> {
                ActivityUtils.startActivity(Intent(this@MainActivity, VerifyListActivity::class.java))
            }
            MainItemType.COLLECTION_STANDARD -> {
                val taskId = getDefaultTaskId(MainItemType.COLLECTION_STANDARD)
                // An empty id means getDefaultTaskId has already shown a toast or snackbar
                // explaining why.
                if (TextUtils.isEmpty(taskId)) return
            }
            MainItemType.COLLECTION_RDO -> {
                MyTaskListActivity.startTaskListActivity(
                    this@MainActivity,
                    GlobalConstant.RDOLAYERID,
                    "杆体采集任务"
                )
            }
            else -> {

            }
        }
    }


    /**
     * 检查数据是否加载完成
     */
    private fun getDefaultTaskId(type: MainItemType): String {
        // Null means the request has not answered yet, so the user is told to wait and gets "".
        if (defaultTaskEntity == null) {
            ToastUtils.showShort("后台正在拼命的加载数据，请稍后")
            return ""
        }
        // A failed request offers a retry that asks again; the new result reaches
        // defaultTaskEntity through the observer.
        if (!defaultTaskEntity!!.success) {
            SnackbarUtils.with(mRecyclerView)
                .setMessage("网络请求出错,请重试")
                .setDuration(SnackbarUtils.LENGTH_LONG).setAction("点击重试") {
                    mViewModel.getDefaultTaskId()
                    SnackbarUtils.dismiss()
                }
                .showError()
            return ""
        } else {
            // Only POI, STANDARD and RDO have ids; any other type falls through to "" without a
            // message. For example, STANDARD with a null standardTaskId calls showTips(STANDARD)
            // and returns "".
            if (type == MainItemType.COLLECTION_POI) {
                if (!TextUtils.isEmpty(defaultTaskEntity!!.poiTaskId)) {
                    return defaultTaskEntity!!.poiTaskId!!
                } else showTips(MainItemType.COLLECTION_POI)
            } else if (type == MainItemType.COLLECTION_STANDARD) {
                if (!TextUtils.isEmpty(defaultTaskEntity!!.standardTaskId)) {
                    return defaultTaskEntity!!.standardTaskId!!
                } else showTips(MainItemType.COLLECTION_STANDARD)
            } else if (type == MainItemType.COLLECTION_RDO) {
                if (!TextUtils.isEmpty(defaultTaskEntity!!.rdoTaskId)) {
                    return defaultTaskEntity!!.rdoTaskId!!
                } else showTips(MainItemType.COLLECTION_RDO)
            }
        }
        return ""
    }

    /**
     * 提示所在机构未添加对应类型的采集任务
     */
    private fun showTips(itemType: MainItemType) {
        // STANDARD and RDO have their own messages; POI and every other type get the POI message.
        SnackbarUtils.with(mRecyclerView)
            .setMessage(
                when (itemType) {
                    MainItemType.COLLECTION_STANDARD -> {
                        "你所在的机构没有添加标准地址采集任务，如需采集请联系上级管理员"
                    }
                    MainItemType.COLLECTION_RDO -> {
                        "你所在的机构没有添加杆体采集任务，如需采集请联系上级管理员"
                    }
                    else -> {
                        "你所在的机构没有添加POI采集任务，如需采集请联系上级管理员"
                    }
                }
            )
            .setDuration(SnackbarUtils.LENGTH_LONG).setAction("知道了") {
                SnackbarUtils.dismiss()
            }
            .showWarning()
    }

    companion object {
        /**
         * Runs once, when the class is initialised, and maps the key to onReceiveNewMessage for
         * instances that call BusUtils.register.
         */
        init {
            BusPlugin.register("RECEIVENEWMESSAGE", MainActivity::class.java, "onReceiveNewMessage")
        }

        /**
         * Adds a new forever observer and returns it, so the activity can remove it when destroyed.
         */
        private fun initNotificationObserve(): Observer<String> {
            // Built in the companion, the observer holds no reference to an activity; each call
            // adds one more observer to the same LiveData.
            val observer = object : Observer<String> {
                override fun onChanged(message: String?) {
                    if (message != null) {
                        NotificationUtils.receiveNewMessage(message)
                    }
                }
            }
            LiveDataBus.instance.with<String>("RECEIVENEWMESSAGE")
                .observeForever(observer)
            return observer
        }
    }

    private fun bindMessage() {
        val intent = Intent(this, MessageService::class.java)
        // Each call creates a new connection and overwrites the field, so after a disconnect the
        // field refers to the new binding.
        mServiceConnection = object : ServiceConnection {
            // Nothing is done with the binder; the binding only keeps MessageService alive.
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            }

            // 连接断开后重新绑定
            override fun onServiceDisconnected(name: ComponentName?) {
                bindMessage()
            }
        }
        // BIND_AUTO_CREATE creates MessageService if it is not already running.
        bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE)
    }
}
