/*
 * Asks the server whether a task has been imported and publishes the answer as isNotLoadingTask,
 * which SubtypeListActivity observes to decide whether to show its alert.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype

import androidx.lifecycle.MutableLiveData

import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libnet.retrofit.ApiService
import com.galsafen.library.base.BaseViewModel

class SubtypeLisActivitytViewModel: BaseViewModel() {
    var isNotLoadingTask = MutableLiveData<Boolean>()
    /**
     * 检查任务是否已导入，未导入时通知页面
     */
    fun checkIsLoadingTask(taskId: String){
        launchNetOnlyResult({
            // Trailing pairs of zeros are removed from the org code (or the fallback), e.g.
            // "510500" becomes "5105" and "510000" becomes "51".
            val adcode = (UserManager.instance.getUserInfo()?.orgCode ?: "510500")
                .replace("(00){1,}\$".toRegex(), "")
            HashMap<String, Any>().run {
                this["id"] = taskId
                this["adcode"] = adcode
                this["importtask"] = 1
                ApiService.create(ApiServices::class.java).checkTaskIsImport(this)
            }
        },{
            // A null result counts the same as import being false, so both post true.
            if (it != null && it.import) {
                isNotLoadingTask.postValue(false)
            }else{
                isNotLoadingTask.postValue(true)
            }
        }, isShowLoading = false)
    }
}
