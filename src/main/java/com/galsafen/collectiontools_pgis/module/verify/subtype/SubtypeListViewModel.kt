package com.galsafen.collectiontools_pgis.module.verify.subtype

import androidx.lifecycle.MutableLiveData

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.base.BasicListViewModel
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.BaseListEntity
import com.galsafen.collectiontools_pgis.module.verify.SubtypeDataCount
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.libnet.retrofit.ApiService

class SubtypeListViewModel : BasicListViewModel<MutableList<JsonObject>>() {
    var taskId = ""
    var type = 0
    var searchListData = mutableListOf<JsonObject>() //保存搜索结果
    var preListData = mutableListOf<JsonObject>()
    var searchLiveData = MutableLiveData<Boolean>()
    var index=0
    override fun loadData(page: Int) {
        launchNetOnlyResult(
            { ->
                val userInfo = UserManager.instance.getUserInfo()
                // When no user is logged in, this default organization code is used before the
                // zeros are stripped.
                var orgCode = userInfo?.orgCode ?: "510500"
                // Strips every trailing pair of zeros from the code, so "510500" becomes "5105"
                // and "510000" becomes "51". An odd count of trailing zeros keeps one, so "510050"
                // becomes "51005".
                orgCode = orgCode.replace(Regex("(00){1,}$"),"")
                val parmas: HashMap<String, Any> = HashMap()
                parmas["id"] = taskId
                parmas["type"] = type
                parmas["organization"] = orgCode
                parmas["adcode"]= orgCode
                parmas["index"] = page
                parmas["size"] = GlobalConstant.PAGESIZE
                ApiService.create(ApiServices::class.java).getPointsByVerifyId(parmas)
            }, { it: BaseListEntity<JsonObject>? ->
                // The first page starts the cached list again, so a refresh does not repeat rows in it.
                if (page == GlobalConstant.DEFAULTPAGE) preListData.clear()
                if (it?.array.isNullOrEmpty()) {
                    listData.postValue(mutableListOf())
                    // Sticky and set at once on the main thread, so each tab's count reaches its
                    // title even when two tabs' pages arrive together. An empty page reports zero.
                    LiveDataBus.instance.with<SubtypeDataCount>(GlobalConstant.GETSUBTYPECOUNT).setStickyData(SubtypeDataCount(index,0))
                    // An empty first page leaves isFirst true, so the next load is still sent as a
                    // refresh. An empty later page sets it false.
                    isFirst = page == GlobalConstant.DEFAULTPAGE

                } else {
                    // Each loaded page is appended here, so clearSearchResult can bring back
                    // everything shown before a search.
                    preListData.addAll(it?.array!!)
                    listData.postValue(it.array!!)
                    LiveDataBus.instance.with<SubtypeDataCount>(GlobalConstant.GETSUBTYPECOUNT).setStickyData(SubtypeDataCount(index,it.count?:0))

                    isFirst = false
                }
            }, isShowLoading = isFirst
        )
    }

    /**
     * 数据搜索
     */
    fun search(query: String) {
        launchNetOnlyResult(
            { ->
                val userInfo = UserManager.instance.getUserInfo()
                var orgCode = userInfo?.orgCode ?: "510500"
                orgCode = orgCode.replace(Regex("(00){1,}$"),"")
                val parmas: HashMap<String, Any> = HashMap()
                parmas["id"] = taskId
                parmas["type"] = type
                parmas["adcode"]= orgCode
                parmas["organization"] = orgCode

                // A search always asks for only the first page of 50 items, without using
                // GlobalConstant.PAGESIZE.
                parmas["index"] = 1
                parmas["size"] = 50
                parmas["key"] = query
                ApiService.create(ApiServices::class.java).getPointsByVerifyId(parmas)
            }, { it: BaseListEntity<JsonObject>? ->
                //处理数据在下面
                if (it?.array.isNullOrEmpty()) {
                    ToastUtils.showShort("未搜索到相关内容")
                    searchLiveData.postValue(false)
                } else {
                    searchLiveData.postValue(true)
                    // The hits replace those of an earlier search; the cached full list is left as it is.
                    searchListData.clear()
                    searchListData.addAll(it?.array!!)
                    listData.postValue(searchListData)
                }
            }, isShowLoading = isFirst
        )
    }

    /**
     * 清除查询到的数据，并重置界面UI
     */
    fun clearSearchResult() {
        //清除数据
        if (searchListData.size == 0) {
            // Nothing was found by a search since the last clear, so the screen is left as it is.
            return
        }
        searchListData.clear()
        searchLiveData.postValue(true)
        listData.postValue(preListData)
    }
}
