/*
 * Fetches one page of 10 messages for the logged-in user's orgCode, or "510100" when there is no
 * user info, and posts the page to listData. isFirst decides whether the loading indicator is
 * shown for the next request.
 */
package com.galsafen.collectiontools_pgis.module.my.message

import com.galsafen.collectiontools_pgis.base.BasicListViewModel
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.my.MessageListEntity
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService

class MessageListViewModel : BasicListViewModel<List<MessageListEntity>>() {

    override fun loadData(page: Int) {
        super.loadData(page)
        launchNetOnlyResult(block = {
            val apiServices = ApiService.create(ApiServices::class.java)
            apiServices.getMessageList(UserManager.instance.getUserInfo()?.orgCode ?: "510100",
                page,
                10)
        }, success = {
            if (it?.array.isNullOrEmpty()) {
                // An empty or null response posts an empty list rather than nothing.
                listData.postValue(arrayListOf())
                // For example, an empty DEFAULTPAGE keeps isFirst true, so the next attempt shows
                // loading again, while an empty later page sets it false.
                isFirst =
                    GlobalConstant.DEFAULTPAGE == page  //首页无数据时保持首次加载状态
            } else {
                listData.postValue(it?.array ?: arrayListOf())
                isFirst = false
            }
        }, isShowLoading = isFirst)
    }
}
