/*
 * Loads one page of points for a task from getPointsByVerifyId and posts it into listData. The
 * owning fragment must set type and taskId before loadData is first called.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype.map

import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.base.BasicListViewModel
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.verify.DataOnMapType
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService

class SubtypeVerifyOnMapViewModel : BasicListViewModel<List<JsonObject>>() {
    var type = DataOnMapType.VERIFY
    var taskId: String = ""

    var page: Int = GlobalConstant.DEFAULTPAGE
    override fun loadData(page: Int) {
        this.page = page
        launchNetOnlyResult({
            val params = HashMap<String,Any>()
            params["id"] = taskId
            // VERIFY sends 6, and every other type sends 8.
            params["type"] = if (type == DataOnMapType.VERIFY) 6 else 8
            // Falls back to "510500" when there is no user info or no orgCode.
            val adcode = (UserManager.instance.getUserInfo()?.orgCode?:"510500")
            // Strips every trailing "00" pair, so "510500" becomes "5105", "510000" becomes "51",
            // and "510510" stays unchanged. The same trimmed code is also sent as organization.
            params["adcode"] =  adcode.replace(Regex("(00){1,}$"),"")
            params["organization"]= adcode.replace(Regex("(00){1,}$"),"")
            params["index"] = page
            params["size"] = GlobalConstant.PAGESIZE
            ApiService.create(ApiServices::class.java).getPointsByVerifyId(params)
        }, { jsonData ->
            if (jsonData?.array != null && jsonData.array!!.isNotEmpty()) {
                this.listData.postValue(jsonData.array)
                isFirst = false
            } else {
                this.listData.postValue(mutableListOf<JsonObject>())
                isFirst = page == GlobalConstant.DEFAULTPAGE
            }
        }, isShowLoading = isFirst)
    }
}
