/*
 * Fetches one page of tasks from getTaskList, maps each task to a VerifyListEntity with a rotating
 * icon, and posts the list to listData. isFirst is read when the request starts to decide whether
 * loading shows, and the result callback updates it for the next load.
 */
package com.galsafen.collectiontools_pgis.module.verify.summary

import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasicListViewModel
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.verify.VerifyListEntity
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService

class VerifyListViewModel :
    BasicListViewModel<List<VerifyListEntity>>() {

    /**
     * Four icons cycled by task position within a page.
     */
    var iconRes = mutableListOf<Int>(
        R.drawable.ic_vertify_1,
        R.drawable.ic_vertify_2,
        R.drawable.ic_vertify_3,
        R.drawable.ic_vertify_4
    )

    override fun loadData(page: Int) {
        super.loadData(page)

        launchNetOnlyResult(
            {
                val optionsMap = HashMap<String, Any>()

                // Falls back to the fixed code when there is no user info or orgCode.
                optionsMap["adcode"] = UserManager.instance.getUserInfo()?.orgCode?:"510100"
                optionsMap["index"] = page
                optionsMap["size"] = 100
                optionsMap["state"] = 1
                ApiService.create(ApiServices::class.java).getTaskList(optionsMap)
            },
            {

                // A null response, a null array or an empty array all post an empty list.
                if (it?.array.isNullOrEmpty()) {
                    listData.postValue(ArrayList())
                    // Stays true only when the default page came back empty, so the next load
                    // still shows loading.
                    isFirst = page == GlobalConstant.DEFAULTPAGE
                } else {
                    val entities = ArrayList<VerifyListEntity>()
                    // i % 4 wraps the index, so i = 5 gives iconRes[1]; the index restarts at 0 on
                    // every page.
                    it?.array?.forEachIndexed { i, task ->
                        entities.add(
                            VerifyListEntity(
                                task.name,
                                task.id,
                                iconRes[i % 4],
                                task.layername,
                                task.layer_id,
                                task.logourl,
                                task.kind,
                                task.tctb,
                                task.type
                            )
                        )
                    }
                    listData.postValue(entities)
                    isFirst = false
                }
            },
            isShowLoading = isFirst
        )
    }
}
