/*
 * Handles a submit response inside the model's coroutine. It saves the HistoryEntity under the
 * returned id, then reports through submitTips, and any exception becomes a failed SubmitResult.
 */
package com.galsafen.collectiontools_pgis.module.form

import android.text.TextUtils
import com.google.gson.JsonArray
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryDataBase
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity

class CollectionFormModelSubmitCallback(private val model: CollectionFormModel,
                                        private val transFromData: Pair<JsonArray,Any>
) : (Any?) -> Unit {

    override fun invoke(response: Any?) {
        model.launch {
            try {
                val id = response.toString()
                val history = transFromData.second as HistoryEntity
                // The local insert needs a non-empty id, but submitTips still runs without one.
                if (!TextUtils.isEmpty(id)) {
                    history.id = id
                    HistoryDataBase.historyDataBase.historyDao.insert(history)
                }
                // verify is read from the first array element, so an empty array throws into the
                // catch.
                model.submitTips(FormDataSubmitResult(id, transFromData.first[0].asJsonObject.get("verify").asInt))
            } catch (e: Exception) {
                e.printStackTrace()
                model.submitResult.postValue(SubmitResult(false, "保存数据出错，请稍候再试"))
            }
        }
    }
}
