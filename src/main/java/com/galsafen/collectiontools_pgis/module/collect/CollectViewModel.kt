/*
 * Holds the task id for the collection screen and loads that task's latest history records into
 * galleryHistoryData, which CollectInteraction observes to fill its gallery.
 */
package com.galsafen.collectiontools_pgis.module.collect

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryDataBase
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel
import kotlinx.coroutines.delay

/**
 * 采集界面Model
 */
class CollectViewModel : BaseFunctionMapViewModel() {
    var taskId: String = ""
    var galleryHistoryData = MutableLiveData<List<HistoryEntity>>()

    fun getGalleryData() {
        launch {
            // The query runs after a one-second delay; an empty taskId posts an empty list without
            // querying, and the gallery shows that as its empty state.
            delay(1000)
            var dataList: List<HistoryEntity> = mutableListOf()
            if (!TextUtils.isEmpty(taskId)) {
                dataList = HistoryDataBase.historyDataBase.historyDao.getLastHistory(taskId)
            }
            galleryHistoryData.postValue(dataList)
        }
    }
}
