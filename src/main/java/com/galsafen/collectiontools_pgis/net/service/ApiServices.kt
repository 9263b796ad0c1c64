/*
 * Declares the Retrofit endpoints for the collection backend: login, tasks, messages, collection
 * forms and their submission, point verification and deletion, nearby and standard point lookups,
 * and search. Most paths are built by joining the internet_token prefix, a route and often
 * debug_tag, so these must stay compile-time constants to be usable inside annotations. Every call
 * is a suspend function whose reply is unwrapped into BaseResult with a typed payload. Several
 * calls take a HashMap through @QueryMap, so the caller chooses the parameter names. Calls
 * declared with a bare @POST take a full @Url, and their default address comes from
 * GlobalConstant.address.
 */
package com.galsafen.collectiontools_pgis.net.service

import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.base.BaseResult
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.CityCode
import com.galsafen.collectiontools_pgis.module.form.CollectionRecordEntity
import com.galsafen.collectiontools_pgis.module.form.FormDataSubmitResult
import com.galsafen.collectiontools_pgis.module.form.FromActivityEntity
import com.galsafen.collectiontools_pgis.module.main.JurisdictionEntity
import com.galsafen.collectiontools_pgis.module.map.StandardLayerPoint
import com.galsafen.collectiontools_pgis.module.map.container.CenterSearchEntity
import com.galsafen.collectiontools_pgis.module.my.BaseListEntity
import com.galsafen.collectiontools_pgis.module.my.CollectionSubTypeHistoryEntity
import com.galsafen.collectiontools_pgis.module.my.MessageListEntity
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity
import com.galsafen.collectiontools_pgis.module.search.CustomSearchEntity
import com.galsafen.collectiontools_pgis.module.search.SearchResultListData
import com.galsafen.collectiontools_pgis.module.splash.UserInfo
import com.galsafen.collectiontools_pgis.module.verify.ImportTask

import java.util.HashMap

import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Url

interface ApiServices {
    // 用于平台调试地址后缀
    companion object {

        const val debug_tag = "?__debug__=1"

        const val gis_token = "token:YOUR_GIS_TOKEN"
        
        /**
         * Starts with "/", so Retrofit resolves every path that uses it from the root of the base
         * URL's host. Any path segment in the base URL is replaced rather than kept.
         */
        const val internet_token = "/YOUR_INTERNET_TOKEN/cdgis"
    }
    
    // 登录
    @POST
    @FormUrlEncoded
    suspend fun doLogin(
        @Url pService: String =  GlobalConstant.address("http://203.0.113.10:8081/ics/login-IdCard"),
        @Field("idCard") cardId: String
    ): BaseResult<UserInfo>
    
    // 查询工作任务
    @POST("$internet_token/task/array$debug_tag")
    suspend fun getCollectionTaskList(
        @Query("adcode") adCode: String,
        @Query("index") index: Int,
        @Query("size") size: Int
    ): BaseResult<BaseListEntity<TaskListEntity>>

    /**
     * Same route as getCollectionTaskList plus "/main". It takes only the adcode, with no paging,
     * and returns the same list type.
     */
    @POST("$internet_token/task/array/main$debug_tag")
    suspend fun getDefaultTasks(
        @Query("adcode") adCode: String
    ): BaseResult<BaseListEntity<TaskListEntity>>
    
    // 获取消息
    @GET("$internet_token/task/message/array$debug_tag")
    suspend fun getMessageList(
        @Query("adcode") adCode: String,
        @Query("index") index: Int,
        @Query("size") size: Int
    ): BaseResult<BaseListEntity<MessageListEntity>>
    
    /**
     * Fetches one task by id and has no debug suffix.
     */
    @GET("$internet_token/cj_getTask")
    suspend fun getTask(@Query("id") id: String): BaseResult<TaskListEntity>
    
    // 二级页面历史接口
    @GET("$internet_token/cj_getPCTaskAarray$debug_tag")
    suspend fun getSubTypeCollectionList(@QueryMap map: HashMap<String, Any>):
            BaseResult<BaseListEntity<CollectionSubTypeHistoryEntity>>

    //查询问题数据
    @GET("$internet_token/data/error/array$debug_tag")
    suspend fun getErrorPoints(@QueryMap map: HashMap<String, Any>):BaseResult<BaseListEntity<JsonObject>>


    /**
     * Adds the token header to this request only.
     */
    @Headers(
       gis_token
    )
    @POST
    suspend fun doSearch(
        @Url url: String = GlobalConstant.address("http://203.0.113.10:8081/ics/main/collect/poi-search/app"),
        @Body body: RequestBody
    ): BaseResult<SearchResultListData>

    //校验点位修改
    @GET("$internet_token/data/modify/verify$debug_tag")

    suspend fun verifyPointEntity( @QueryMap map: HashMap<String, Any>):BaseResult<Int>

    //获取作业表单
    @GET("$internet_token/cj_getTaskFieldArray$debug_tag")
    suspend fun getCollectionForm(@Query("id") id: String):BaseResult<List<FromActivityEntity>>

    // 工作台本月方式采集列表
    @GET("$internet_token/cj_getTaskArray$debug_tag")
    suspend fun getTaskList(@QueryMap map: HashMap<String, Any>): BaseResult<BaseListEntity<TaskListEntity>>

    // 提交采集表单
    @POST("$internet_token/sys_SaveData")
    suspend fun sendCollectionFormData(@Body body: RequestBody): BaseResult<Any>

    // 根据位置检索任务
    @GET("$internet_token/data/task/distance/search$debug_tag")
    suspend fun getCollectionsFormByCenter(
        @Query("id") id: String, @Query("x") lon: Double,
        @Query("y") lat: Double, @Query("distance") distance: Double = 3.0
    ): BaseResult<List<CenterSearchEntity>>


    // 查询区县中心点经纬度
    @GET("$internet_token/data/get/city_center$debug_tag")
    suspend fun getJurisdictionCenter(
        @Query("adcode") cityId: String = UserManager.instance.getUserInfo()?.orgCode
            ?: "510100"
    ): BaseResult<JurisdictionEntity>

    /**
     * Form-encoded submission in which the whole form is sent as one string in the "data" field.
     * Unlike sendCollectionFormData, it decodes a FormDataSubmitResult.
     */
    @POST("$internet_token/data/upload$debug_tag")
    @FormUrlEncoded
    suspend fun sendCollectionFormData2(
        @Field("id") id: String,
        @Field("data") collectionForms: String
    ): BaseResult<FormDataSubmitResult>
    
    /**
     * The body is sent as given, and its media type decides the upload's Content-Type.
     */
    @POST("$internet_token/sys_uploadImage")
    suspend fun uploadFile(
        @Body body: RequestBody,
    ): BaseResult<Any>

    @Headers("Content-Type: application/json")
    @POST("$internet_token/data/modify$debug_tag")
    suspend fun upDateCollectionData(@Body body: RequestBody): BaseResult<FormDataSubmitResult>

    //销账
    @Headers("Content-Type: application/json")
    @POST("$internet_token/data/state$debug_tag")
    suspend fun deleteCollection(@Body body: RequestBody): BaseResult<Int>
    
    // 请求数据详情
    @GET("$internet_token/app_getDataDetail$debug_tag")
    suspend fun getCollectionDataDetail(@Query("id") lid: String, @Query("task_id") taskID: String,@Query("tab_name") tab_name:String=""): BaseResult<CollectionRecordEntity>
    
    //保存审核数据
    @GET("$internet_token/sys_SaveShData$debug_tag")
    suspend fun verifyPoint(@QueryMap map: HashMap<String, Any>): BaseResult<Any>

    //根据任务id查询采集到的数据
    @GET("$internet_token/cj_getPCTaskAarray$debug_tag")
    suspend fun getPointsByVerifyId(@QueryMap map: HashMap<String, Any>): BaseResult<BaseListEntity<JsonObject>>

    /**
     * Returns a layer's items around x/y within distance, which defaults to 3.0 as in
     * getCollectionsFormByCenter, as raw JsonObject rows.
     */
    @GET("$internet_token/data/layer/array$debug_tag")
    suspend fun getAroundInfosByLayer(@Query("id") id: String, @Query("x") x: Double, @Query("y") y: Double, @Query("distance") distance: Double = 3.0): BaseResult<BaseListEntity<JsonObject>>

    //查询附近的标准点位
    @GET("$internet_token/task/get/bzdz/ga$debug_tag")
    suspend fun getAroundStandardInfos(@Query("x") x: Double, @Query("y") y: Double, @Query("buffer") distance: Double = 1500.0): BaseResult<BaseListEntity<StandardLayerPoint>>

    /**
     * Resolves a coordinate pair to a CityCode.
     */
    @GET("$internet_token/data/get/citycode$debug_tag")
    suspend fun getCityCode(@Query("x") x: Double, @Query("y") y: Double): BaseResult<CityCode>

    /**
     * Sends the caller's query map to the task array route and decodes an ImportTask.
     */
    @GET("$internet_token/data/task/array$debug_tag")
    suspend fun checkTaskIsImport(@QueryMap map: HashMap<String, Any>):BaseResult<ImportTask>

    /**
     * Same route as search without "/app". It has no debug suffix and decodes a
     * CustomSearchEntity.
     */
    @GET("$internet_token/data/search")
    suspend fun customSearch(@QueryMap map: HashMap<String, Any>): BaseResult<CustomSearchEntity>

    /**
     * Unlike doSearch, it uses a GET with query parameters against the internet_token route, with
     * no extra header.
     */
    @GET("$internet_token/data/search/app")
    suspend fun search(@QueryMap map: HashMap<String, Any>): BaseResult<SearchResultListData>

    //点位删除
    @GET("$internet_token/cj_saveIsdel$debug_tag")
    suspend fun approvalCancel(@QueryMap map: HashMap<String, Any>) : BaseResult<Int>
    
}
