/*
 * Base ViewModel for form screens. Subclasses load the row list into pageConfigEntity through
 * getFromData, may override uploadFile and submit, whose defaults do nothing, and report outcomes
 * through submitResult. save is a suspend function that writes an Item list through the history
 * DAO, so it must be called from a coroutine.
 */
package com.galsafen.collectiontools_pgis.module.form.base

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.LogUtils
import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.module.form.SubmitResult
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryDataBase
import com.galsafen.collectiontools_pgis.module.form.cache.Item
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.library.base.BaseViewModel

abstract class FormModel : BaseViewModel() {

    /**
     * Observers receive the whole row list, which is the data a FormAdapter displays.
     */
    var pageConfigEntity: MutableLiveData<MutableList<MultiTypeItemEntity>> = MutableLiveData()
    var submitResult: MutableLiveData<SubmitResult> = MutableLiveData()

    /**获取配置信息*/
    abstract fun getFromData()

    /**上传文件*/
    open fun uploadFile(url:String,callBack:(Any?)->Unit){}

    open fun submit(data: List<MultiTypeItemEntity>){}

    suspend fun save(id:String?,data: MutableList<MultiTypeItemEntity>?){
        val items = mutableListOf<Item>()
        LogUtils.e(Gson().toJson(items))
        HistoryDataBase.historyDataBase.historyDao.insertItems(items)

    }

    fun getDetailFromDataBase(id:String){
        launch {

        }

    }



}
