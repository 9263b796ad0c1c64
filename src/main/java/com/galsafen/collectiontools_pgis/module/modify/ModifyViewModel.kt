/*
 * Holds one collection record for the edit screen. It forwards map points and the task's range to
 * the map through LiveDataBus after a short delay, and sends state changes and withdrawal
 * approvals to the server. Once the server confirms, the held record is changed in place and
 * re-posted, and each result goes out on its own LiveData.
 */
package com.galsafen.collectiontools_pgis.module.modify

import androidx.lifecycle.MutableLiveData
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.bean.CollectionData
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel
import com.galsafen.collectiontools_pgis.module.map.Point
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.libnet.retrofit.ApiService
import kotlinx.coroutines.delay
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

class ModifyViewModel: BaseFunctionMapViewModel() {
    val verifyResult = MutableLiveData<Int>()//验证结果
    /**
     * Carries the outcome of a marking call. It gets the state that was sent (possibly null) or
     * "-1" from markPointEntity, and "0" from verifyPointEntity.
     */
    val markerResult = MutableLiveData<String>()
    val approvalResult = MutableLiveData<Boolean?>()//审批结果
    /**
     * Set by bindCollectionData. The network callbacks change this same object in place and then
     * post it again.
     */
    val collectionData = MutableLiveData<CollectionData?>()

    /*
    * 列表中的数据
    * */
    fun bindCollectionData(data : CollectionData){
        collectionData.value = data
    }

    fun addModifyMarker(jd : Double,wd: Double,json: JSONObject){
        // Wraps the coordinates and JSON in a Point and posts it on the MODIFYPOINT channel from a
        // coroutine.
        launch {
            // The delay gives the map screen time to register before the sticky event is posted;
            // the channel is not sticky, so an observer that subscribes later does not get it.
            delay(500)
            LiveDataBus.instance.with<Point>(GlobalConstant.MODIFYPOINT).postStickData(
                Point(jd,wd,json)
            )
        }
    }

    /*
    * 获取任务信息
    * */
    fun getTaskInfo(taskId : String){
        launchNetOnlyResult({
            ApiService.create(ApiServices::class.java).getTask(taskId)
        },{
            // The range is sent to the map only when both the response and its cjfw are non-null;
            // otherwise nothing happens.
            it?.let {
                it.cjfw?.let { cjfw -> addCjfwToMap(cjfw) }
            }
        }, isShowLoading = false)
    }

    fun addCjfwToMap(cjfw: String){
        // Uses the same 500 ms delay as addModifyMarker, posting on the MODIFYCJFW channel.
        launch {
            delay(500)
            LiveDataBus.instance.with<String>(GlobalConstant.MODIFYCJFW).postStickData(
                cjfw
            )
        }
    }

    /*
    * 标记数据状态
    * */
    fun markerPointEntity(id: String, taskId: String,tctb : String? , state: String?, verify: String?,is_deleted : String?){
        // id and task_id are always sent. Each optional field is added only when non-empty, so
        // only those fields are changed on the server.
        val data = HashMap<String,Any>()
        data["id"] = id
        data["task_id"] = taskId
        if (!state.isNullOrEmpty()){
            data["state"] = state
        }
        if (!verify.isNullOrEmpty()){
            data["verify"] = verify
        }
        if (!is_deleted.isNullOrEmpty()){
            data["is_deleted"] = is_deleted
        }
        val dataMap = HashMap<String,String>()
        dataMap["tb"] = tctb ?: ""
        // The body is encoded twice: data holds a JSON string, not an object. For example, state
        // "1" gives {"tb":"…","data":"{\"id\":…,\"task_id\":…,\"state\":\"1\"}"}.
        dataMap["data"] = Gson().toJson(data)
        val dataString =Gson().toJson(dataMap)
        val body = dataString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launchNetOnlyResult({
            ApiService.create(ApiServices::class.java).sendCollectionFormData(body)
        },{
            markerResult.postValue(state)
            // The local copy takes the same values parsed as Int. A blank but non-empty value is
            // sent to the server but not applied here.
            if (state.isNullOrBlank().not()){
                collectionData.value?.state = state!!.toInt()
            }
            if (verify.isNullOrBlank().not()){
                collectionData.value?.verify = verify!!.toInt()
            }
            if (is_deleted.isNullOrBlank().not()){
                collectionData.value?.set_deleted(is_deleted!!.toInt())
            }
            // The same mutated instance is posted again so that observers of collectionData see
            // the change.
            collectionData.postValue(collectionData.value)
            ToastUtils.showShort("操作成功")
        },{
            markerResult.postValue("-1")
        }, isShowLoading = true)

    }

    /*
        * 标记数据状态
        * */
    fun verifyPointEntity(id: String, taskId: String, tctb: String?){
        val data = HashMap<String,Any>()
        data["id"] = id
        data["task_id"] = taskId
        // state goes out as the string "0" and verify as the number 0.
        data["state"] = "0"
        data["verify"] = 0
        val dataMap = HashMap<String,String>()
        dataMap["tb"] = tctb ?: ""
        dataMap["data"] = Gson().toJson(data)
        val dataString =Gson().toJson(dataMap)
        val body = dataString.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())
        launchNetOnlyResult({
            ApiService.create(ApiServices::class.java).sendCollectionFormData(body)
        },{
            collectionData.value?.verify = 0
            collectionData.postValue(collectionData.value)
            // "0" is posted on both success and failure, so only collectionData shows whether the
            // call worked.
            markerResult.postValue("0")
        },{
            markerResult.postValue("0")
        }, isShowLoading = true)
    }
    /*
    * 撤回申请同意
     */
    fun approveCancel(id: String, taskId: String,isAgree : Boolean){
        launchNetOnlyResult({
            val params = HashMap<String, Any>()
            params["id"] = id
            params["task_id"] = taskId
            // The fallback values are used when UserManager has no user info.
            params["pid"] = UserManager.instance.getUserInfo()?.id ?: "000000000000000000"//用户身份证号
            params["adcode"] = UserManager.instance.getUserInfo()?.orgCode ?: "510100"//市级code
            params["isdel"] = if (isAgree)1 else 0//isdel    0不同意  1同意
            ApiService.create(ApiServices::class.java).approvalCancel(params)
        },{
            // approvalResult is true on success and false on failure; failure also shows the
            // server's error message.
            approvalResult.postValue(true)
        }, {
            approvalResult.postValue(false)
            ToastUtils.showShort(it.errMsg)
        }, isShowLoading = true)
    }
}
