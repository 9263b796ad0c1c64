/*
 * Requests one page of tasks through getTaskList and posts the rows to listData, which the list
 * screen shows. isFirst carries over between calls and decides what is passed as isShowLoading on
 * the next load.
 */
package com.galsafen.collectiontools_pgis.module.my.history

import com.galsafen.collectiontools_pgis.base.BasicListViewModel
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.BaseListEntity
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService

class MyCollectionHistoryModel :

    BasicListViewModel<List<TaskListEntity>>() {

    override fun loadData(page: Int) {

        // isShowLoading takes isFirst as it stands before this response arrives.
        launchNetOnlyResult(

            {

                val paramsMap = HashMap<String, Any>()



                // A null user info or a null orgCode both lead to the fixed adcode.
                val loginUserInfo = UserManager.instance.getUserInfo()

                // Fall back to a default region code when no organisation code is known
                val adcode = loginUserInfo?.orgCode ?: "510100"

                paramsMap["adcode"] = adcode

                paramsMap["index"] = page

                // Each request asks for up to 100 tasks, filtered with state 1.
                paramsMap["size"] = 100

                paramsMap["state"] = 1



                ApiService.create(ApiServices::class.java).getTaskList(paramsMap)

            },

            { it: BaseListEntity<TaskListEntity>? ->

                if (it?.array.isNullOrEmpty()) {

                    // A missing or empty array posts an empty list rather than leaving the old
                    // rows.
                    listData.postValue(arrayListOf())

                    // isFirst stays true only when the default page came back empty, e.g. an empty
                    // default page keeps it true, an empty later page sets it false.
                    isFirst = page == GlobalConstant.DEFAULTPAGE

                } else {

                    // Rows were found, so isFirst turns false and later loads pass false as
                    // isShowLoading.
                    listData.postValue(it?.array!!)

                    isFirst = false

                }

            },

            isShowLoading = isFirst

        )

    }

}
