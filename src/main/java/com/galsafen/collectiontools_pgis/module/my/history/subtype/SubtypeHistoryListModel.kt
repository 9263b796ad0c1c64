/*
 * A view model that loads a task's sub-type collection history page by page, searches it, and
 * deletes entries over the network. loadData adds each page to preListData and posts it to
 * listData. search puts its hits in searchListData and posts them to listData, reporting through
 * searchLiveData whether anything was found. clearSearchResult posts preListData again to undo a
 * search. taskId has to be set before loadData or search runs, since both unwrap it with !!.
 */
package com.galsafen.collectiontools_pgis.module.my.history.subtype

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.base.BasePostResult
import com.galsafen.collectiontools_pgis.base.BasicListViewModel
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.CollectionSubTypeHistoryEntity
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

class SubtypeHistoryListModel : BasicListViewModel<MutableList<CollectionSubTypeHistoryEntity>>() {

    /**
     * Shared by loadData and search, so both ask for the same record type.
     */
    var pageType = 0

    /**
     * deleteCollection posts 200 here on success, and 500 with false and a message on error.
     */
    var deleteResult = MutableLiveData<BasePostResult<Int>>()

    /**
     * A null here makes the request block throw at the !! before any request is made.
     */
    var taskId: String? = null

    /**
     * Holds every page loaded since the last first-page load, so clearSearchResult can show them
     * all again.
     */
    var preListData: MutableList<CollectionSubTypeHistoryEntity> = mutableListOf()

    var searchListData: MutableList<CollectionSubTypeHistoryEntity> = mutableListOf()

    var searchLiveData: MutableLiveData<Boolean> = MutableLiveData()

    // pageType 为 0 时请求类型 9，否则为 10
    override fun loadData(page: Int) {
        // orgCode falls back to "510500", and trailing pairs of zeros are stripped: "510500"
        // becomes "5105" and "510000" becomes "51". The result is sent as both organization and
        // adcode.
        launchNetOnlyResult(block = {
            var adcode = UserManager.instance.getUserInfo()?.orgCode ?: "510500"
            adcode = adcode.replace("""(00){1,}$""".toRegex(), "")
            val map = hashMapOf<String, Any>()
            map["id"] = taskId!!
            map["type"] = if (pageType == 0) {
                9
            } else {
                10
            }
            map["organization"] = adcode
            map["adcode"] = adcode
            map["index"] = page
            map["size"] = GlobalConstant.PAGESIZE
            ApiService.create(ApiServices::class.java).getSubTypeCollectionList(map)
        }, success = { it ->
            // The first page starts the cached list again, so a refresh does not repeat rows in it.
            if (page == GlobalConstant.DEFAULTPAGE) preListData.clear()
            if (!it?.array.isNullOrEmpty()) {
                preListData.addAll(it!!.array!!)
                // Posts only this page's rows, while preListData holds the rows of all pages.
                listData.postValue(it.array)
                // After rows have arrived, later loads and searches run without the loading
                // indicator.
                isFirst = false
            } else {
                listData.postValue(mutableListOf())
                // An empty first page keeps isFirst true, so the next try shows loading again. An
                // empty later page turns it off.
                isFirst = page == GlobalConstant.DEFAULTPAGE
            }
        }, isShowLoading = isFirst)
    }

    fun deleteCollection(id: String) {
        // The request body is JSON with state fixed at 1. The cached lists are not changed here.
        launchNetOnlyResult(block = {
            val json = JsonObject()
            json.addProperty("id", id)
            json.addProperty("task_id", taskId)
            val pid = UserManager.instance.getUserInfo()?.id ?: "000000000000000000"
            json.addProperty("pid", pid)
            var adcode = UserManager.instance.getUserInfo()?.orgCode ?: "510500"
            adcode = adcode.replace("""(00){1,}$""".toRegex(), "")
            json.addProperty("adcode", adcode)
            json.addProperty("state", 1)
            val jsonStr = Gson().toJson(json)
            val requestBody =
                jsonStr.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
            ApiService.create(ApiServices::class.java).deleteCollection(requestBody)
        }, success = {
            deleteResult.postValue(BasePostResult(200))
        }, error = {
            deleteResult.postValue(BasePostResult(500, false, "修改失败"))
        }, isShowLoading = false)
    }

    /** 搜索 */
    fun search(query: String) {
        // Not paged: always asks for the first page, with up to 50 hits for the key.
        launchNetOnlyResult(block = {
            var adcode = UserManager.instance.getUserInfo()?.orgCode ?: "510500"
            adcode = adcode.replace("""(00){1,}$""".toRegex(), "")
            val map = hashMapOf<String, Any>()
            map["id"] = taskId!!
            map["type"] = if (pageType == 0) {
                9
            } else {
                10
            }
            map["organization"] = adcode
            map["adcode"] = adcode
            map["index"] = 1
            map["size"] = 50
            map["key"] = query
            ApiService.create(ApiServices::class.java).getSubTypeCollectionList(map)
        }, success = { it ->
            if (!it?.array.isNullOrEmpty()) {
                // 有查询结果
                searchLiveData.postValue(true)
                // The hits replace those of an earlier search; the cached full list is left as it is.
                searchListData.clear()
                searchListData.addAll(it!!.array!!)
                // Posts the searchListData object itself, which the next search or clear empties
                // in place.
                listData.postValue(searchListData)
            } else {
                ToastUtils.showShort("未搜索到相关内容")
                // listData is not posted, so the list shown before the search stays on screen.
                searchLiveData.postValue(false)
            }
        }, isShowLoading = isFirst)
    }

    /** 展示所有 */
    fun clearSearchResult() {
        // Nothing was found by a search since the last clear, so the shown list is still the
        // unfiltered one and there is nothing to restore.
        if (searchListData.size == 0) {
            return
        }
        searchListData.clear()
        searchLiveData.postValue(true)
        // Shows every cached page again, not only the last page that was loaded.
        listData.postValue(preListData)
    }
}
