/*
 * Runs a paged keyword search and publishes each outcome as a SearchReult through LiveData.
 * doSearch builds the request, flattens every task's points into SearchResultEntity rows and posts
 * them; observers subscribe via registerSearchResult.
 */
package com.galsafen.collectiontools_pgis.module.search

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService
import com.galsafen.library.base.BaseViewModel

/**
 * 描述:搜索Viewmode
 */
class SearchViewModel : BaseViewModel() {

    /**
     * Holds only the latest result, so each search replaces the previous page.
     */
    private var searchResult = MutableLiveData<SearchReult>()
    fun registerSearchResult(): LiveData<SearchReult> = searchResult

    /**
     * 发起搜索
     */
    fun doSearch(keyWorld: CharSequence, page: Int) {
        launchNetOnlyResult({
            val params = HashMap<String, Any>()
            params["__debug__"] = 1
            params["key"] = keyWorld
            params["feild"] = "mc"
            params["index"] = page
            params["size"] = GlobalConstant.PAGESIZE
            ApiService.create(ApiServices::class.java)
                .customSearch(params)
        }, {
            val tasks = it?.array
            if (tasks != null) {
                //转换数据
                val results = ArrayList<SearchResultEntity>()
                // Every point of every task becomes one entry in order, so 2 tasks with 3 points
                // each give 6 entries.
                tasks.forEach { task ->
                    val array = task.array
                    for (point in array) {
                        // Only address, addressCode, lat from wd, lon from jd and name come from
                        // the point; isCollect is false, other fields empty or null.
                        val resultEntity = SearchResultEntity(
                            point.dz,
                            point.xianjxzqhdm,
                            null,
                            null,
                            false,
                            point.wd?.toString(),
                            "",
                            "",
                            "",
                            "",
                            point.jd?.toString(),
                            "",
                            "",
                            point.mc,
                            "",
                            null
                        )
                        results.add(resultEntity)
                    }
                }
                searchResult.postValue(SearchReult(true, results))
            } else {
                // A null payload still counts as success with no hits.
                searchResult.postValue(SearchReult(true, ArrayList()))
            }
        }, {
            it.printStackTrace()
            // Any thrown error posts a failure with an empty list.
            searchResult.postValue(SearchReult(false, ArrayList()))
        })
    }
}
