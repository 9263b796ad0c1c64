/*
 * Handles an update response inside the model's coroutine. It re-saves the HistoryEntity, reports
 * through submitTips, then posts ListRefresh on the bus, and any exception becomes a failed
 * SubmitResult.
 */
package com.galsafen.collectiontools_pgis.module.form

import com.google.gson.JsonArray
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryDataBase
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity
import com.galsafen.libcommon.bus.LiveDataBus

class CollectionFormModelUpdateCallback(private val model: CollectionFormModel,
                                        private val transFromData: Pair<JsonArray,Any>
) : (Any?) -> Unit {

    override fun invoke(response: Any?) {
        model.launch {
            try {
                // Unlike the submit path, the entity is stored as given, and its id is not
                // replaced by the response.
                HistoryDataBase.historyDataBase.historyDao.insert(transFromData.second as HistoryEntity)
                val id = response.toString()
                model.submitTips(FormDataSubmitResult(id, transFromData.first[0].asJsonObject.get("verify").asInt))
                // This is posted last, so it is skipped if anything earlier throws.
                LiveDataBus.instance.with<String>("ListRefresh", true).postStickData("ListRefresh")
            } catch (e: Exception) {
                e.printStackTrace()
                model.submitResult.postValue(SubmitResult(false, "更新数据出错，请稍候再试"))
            }
        }
    }
}
