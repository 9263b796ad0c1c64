package com.galsafen.collectiontools_pgis.module.form

import com.galsafen.collectiontools_pgis.module.form.cache.HistoryDataBase
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity
import com.galsafen.libcommon.bus.LiveDataBus

class CollectionFormModelUpdateCallback(private val model: CollectionFormModel,
                                        private val transFromData: Pair<String,Any>
) : (Any?) -> Unit {

    /**
     * Saves the history entry before the tip and the sticky ListRefresh event, so a failed insert
     * stops both.
     */
    override fun invoke(response: Any?) {
        model.launch {
            try {
                HistoryDataBase.getHistoryDataBase().getHistoryDao().insert(transFromData.second as HistoryEntity)
                val id = response.toString()
                model.submitTips(FormDataSubmitResult(id, 0))
                LiveDataBus.instance.with("ListRefresh", true).postStickData("ListRefresh")
            } catch (e: Exception) {
                e.printStackTrace()
                model.submitResult.postValue(SubmitResult(false, "更新数据出错，请稍候再试"))
            }
        }
    }
}
