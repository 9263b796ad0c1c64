/*
 * Loads and searches the records of one verify task through getPointsByVerifyId, posting each
 * result to the inherited listData. Normal pages pile up in preListData, so clearSearchResult can
 * bring them back after a search has put searchListData on screen instead. loadData also posts a
 * sticky SubtypeDataCount that carries this model's index and the server's count. Set taskId and
 * type before the first load, because every request reads them.
 */
package com.galsafen.collectiontools_pgis.module.my.approval.list

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.base.BasicListViewModel
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.verify.SubtypeDataCount
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.libnet.retrofit.ApiService

class ApprovalCancelListViewModel : BasicListViewModel<MutableList<JsonObject>>(){


    /**
     * Only tags the count event; it is never sent in a request.
     */
    var index = 0
    var type = 0
    var taskId  = ""
    var searchListData = mutableListOf<JsonObject>()
    /**
     * Holds every page loaded since the last first-page load, in order.
     */
    var preListData = mutableListOf<JsonObject>()
    /**
     * True after a search with hits or after a clear; false when a search finds nothing.
     */
    var searchLiveData = MutableLiveData<Boolean>()


    override fun loadData(page: Int) {
        // The org code loses every trailing pair of zeros, e.g. 123400 becomes 1234. The result is
        // sent as both adcode and organization.
        launchNetOnlyResult(block = {
            var adcode = (UserManager.instance.getUserInfo()?.orgCode
                ?: "510500").replace("(00){1,}$".toRegex(), "")
            val params = hashMapOf<String, Any>().apply { put("id", taskId) }.apply { put("type", type) }.apply { put("adcode", adcode) }.apply { put("organization", adcode) }.apply { put("index", page) }.apply { put("size", GlobalConstant.PAGESIZE) }
            ApiService.create(ApiServices::class.java).getPointsByVerifyId(map = params)
        }, success = {
            // The first page starts the cached list again, so a refresh does not repeat rows in it.
            if (page == GlobalConstant.DEFAULTPAGE) preListData.clear()
            if (it?.array != null && it.array!!.isNotEmpty()) {
                // The cache gets the page appended, while listData receives only the new page.
                preListData.addAll(it.array!!)
                listData.postValue(it.array)
                LiveDataBus.instance.with<SubtypeDataCount>(GlobalConstant.GETSUBTYPECOUNT).postStickData(SubtypeDataCount(this@ApprovalCancelListViewModel.index, it.count ?: 0))
                // isFirst decides whether the next request shows a loading indicator.
                isFirst = false
            } else {
                listData.postValue(mutableListOf<JsonObject>())
                LiveDataBus.instance.with<SubtypeDataCount>(GlobalConstant.GETSUBTYPECOUNT).postStickData(SubtypeDataCount(this@ApprovalCancelListViewModel.index, 0))
                // An empty first page keeps the indicator for the next try; an empty later page
                // turns it off.
                isFirst = page == GlobalConstant.DEFAULTPAGE
            }
        },isShowLoading = isFirst)
    }

    /**
     * 搜索操作
     */
    fun search(query: String) {
        // A search always asks for page 1 with 50 rows, so at most 50 hits appear and there is no
        // paging.
        launchNetOnlyResult(block = {
            val adcode = (UserManager.instance.getUserInfo()?.orgCode
                ?: "510500").replace("(00){1,}$".toRegex(), "")
            val params = hashMapOf<String, Any>().apply { put("id", taskId) }.apply { put("type", type) }.apply { put("adcode", adcode) }.apply { put("organization", adcode) }.apply { put("index", 1) }.apply { put("size", 50) }.apply { put("key", query) }
            ApiService.create(ApiServices::class.java).getPointsByVerifyId(map = params)
        }, success = {
            if (it?.array != null && it.array!!.isNotEmpty()) {
                searchLiveData.postValue(true)
                // The hits replace those of an earlier search; the cached full list is left as it is.
                searchListData.clear()
                searchListData.addAll(it.array!!)
                listData.postValue(searchListData)
            } else {
                // listData is left unchanged, so the rows shown before the search stay.
                ToastUtils.showShort("未搜索到相关内容")
                searchLiveData.postValue(false)
            }
        },isShowLoading = isFirst)
    }

    /**
     * 清除列表搜索结果
     */
    fun clearSearchResult() {
        // Does nothing unless a search has returned results since the last clear.
        if (searchListData.size == 0) return
        searchListData.clear()
        searchLiveData.postValue(true)
        // Shows all cached pages again, not just the last page loaded.
        listData.postValue(preListData)
    }






}
