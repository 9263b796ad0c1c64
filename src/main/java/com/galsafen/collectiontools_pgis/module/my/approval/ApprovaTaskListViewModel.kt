/*
 * Loads one page of approval tasks (state 1) for the user's organization from the network and
 * posts it into listData, optionally filtered by layerId. The isFirst flag is read when the
 * request starts to decide whether to show a loading indicator, then updated from the result.
 */
package com.galsafen.collectiontools_pgis.module.my.approval

import android.text.TextUtils

import com.galsafen.collectiontools_pgis.base.BasicListViewModel
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.BaseListEntity
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService

/**
 * 审批采集任务列表
 */
class ApprovaTaskListViewModel : BasicListViewModel<List<TaskListEntity>>() {
    /**
     * Optional layer filter set by the activity; loadData reads it on every call, and when it is
     * null or empty no layer_id parameter is sent.
     */
    var layerId: String? = null

    override fun loadData(page: Int) {
        super.loadData(page)
        launchNetOnlyResult({
            val params = HashMap<String, Any>()
            val userInfo = UserManager.instance.getUserInfo()
            val orgCode = userInfo?.orgCode
            // With no user info or orgCode, the fixed default adcode is sent.
            params["adcode"] = orgCode ?: "510100"
            params["index"] = page
            params["size"] = 100
            params["state"] = 1
            if (!TextUtils.isEmpty(layerId)) {
                params["layer_id"] = layerId!!
            }
            ApiService.create(ApiServices::class.java).getTaskList(params)
        }, { data: BaseListEntity<TaskListEntity>? ->
            val array = data?.array
            // An empty or missing array still posts an empty list so observers always get an
            // update; isFirst becomes true again only if that empty result was the default page.
            if (array != null && array.isNotEmpty()) {
                listData.postValue(array)
                isFirst = false
            } else {
                listData.postValue(ArrayList())
                isFirst = page == GlobalConstant.DEFAULTPAGE
            }
        },
        isShowLoading = isFirst
        )
    }
}
