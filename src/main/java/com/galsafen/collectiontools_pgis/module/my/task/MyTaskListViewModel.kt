/*
 * Loads pages of the user's tasks from getTaskList and posts them to listData. Each request sends
 * the user's org code as adcode, the page index, a size of 100, state 0 and, when layerId is set,
 * a layer_id filter. isFirst decides whether the loading indicator is shown.
 */
package com.galsafen.collectiontools_pgis.module.my.task

import android.text.TextUtils

import com.galsafen.collectiontools_pgis.base.BasicListViewModel
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService

import java.util.ArrayList
import java.util.HashMap

/**
 * 我的任务-任务列表viewmodel
 */
class MyTaskListViewModel : BasicListViewModel<List<TaskListEntity>>() {

    /**
     * 传递的图层id，有则走筛选，无则走普通数据加载
     */
    var layerId:String ? = null
    /**
     * 加载数据
     * @param page 页码
     */
    override fun loadData(page: Int) {
        super.loadData(page)
        // The map is built inside the block, so layerId and the user info are read when the
        // request runs.
        launchNetOnlyResult(block = {
            val map = HashMap<String, Any>()
            val userInfo = UserManager.instance.getUserInfo()
            var adcode = userInfo?.orgCode
            if (adcode == null) {
                // Used when there is no user info or no org code.
                adcode = "510100"
            }
            map["adcode"] = adcode
            map["index"] = page
            map["size"] = 100
            map["state"] = 0
            if (!TextUtils.isEmpty(layerId)) {
                map["layer_id"] = layerId!!
            }
            ApiService.create(ApiServices::class.java).getTaskList(map)
        }, success = {
            if (it?.array!=null&&it.array!!.isNotEmpty()){
                // Once a page returns data, isFirst is cleared and later loads don't show the
                // loading indicator.
                listData.postValue(it.array)
                isFirst = false
            }else{
                // A missing or empty array posts an empty list, and isFirst becomes true only if
                // this was the default page; for example, an empty first page makes the next load
                // show loading again.
                listData.postValue(ArrayList())
                isFirst = page == GlobalConstant.DEFAULTPAGE
            }
        }, isShowLoading = isFirst)
    }
}
