/*
 * Builds the main-page entry list according to the user's role flags and runs two network requests
 * without a loading indicator. getInitialData refills one reused list. getDefaultTaskId sorts the
 * returned default tasks by name into a DefaultTaskEntity and posts it through defaultTaskData,
 * with a false flag when the request fails. getJurisdictionCenter writes map centre coordinates
 * into SPUtils under the GlobalConstant keys.
 */
package com.galsafen.collectiontools_pgis.module.main

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.collectiontools_pgis.utils.Util
import com.galsafen.libnet.retrofit.ApiService
import com.galsafen.library.base.BaseViewModel

import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils

class MainViewModel : BaseViewModel() {
    /**
     * The list is reused across calls, so getInitialData returns the same instance each time, and
     * anyone holding it sees it cleared and refilled.
     */
    private val listData = mutableListOf<MainListEntity>()
    var defaultTaskData = MutableLiveData<DefaultTaskEntity>()
    /**
     * Order: collection, check (non-collectors only), history, approval (non-collectors with issys
     * 1). The list is rebuilt on every call.
     */
    fun getInitialData(): MutableList<MainListEntity> {
        listData.clear()

        listData.add(MainListEntity("数据采集", R.drawable.ic_main_item_poi, MainItemType.COLLECTION_TASK, "",R.drawable.ic_main_item_collection_background))
        if (!Util.isCollectorsByRole()) {
            listData.add(MainListEntity("数据核对", R.drawable.ic_main_item_collection, MainItemType.COLLECTION_CHECK, "",R.drawable.ic_main_item_poi_background))
        }
        listData.add(MainListEntity("采集历史", R.drawable.ic_main_item_my, MainItemType.COLLECTION_MY, "",R.drawable.ic_main_item_my_background))
        if (!Util.isCollectorsByRole())
        {
            val userInfo = UserManager.instance.getUserInfo()
            val isSys = userInfo?.issys
            // issys is nullable, so a missing user or a null issys is not equal to 1 and leaves
            // out the approval entry.
            if (isSys == 1)
            listData.add(MainListEntity("注销点审核", R.drawable.ic_main_item_build, MainItemType.COLLECTION_APPROVAL, "",R.drawable.ic_main_item_build_background))
        }
        return listData
    }

    fun getDefaultTaskId()
    {


        launchNetOnlyResult({
            val apiService = ApiService.create(ApiServices::class.java)
            // Uses 510100 when there is no user or no orgCode.
            val orgCode = UserManager.instance.getUserInfo()?.orgCode?:"510100"
            apiService.getDefaultTasks(adCode=orgCode)
        },{
            val array = it?.array
            // A null or empty array still posts a true flag, with all three task ids null.
            if (array.isNullOrEmpty()) {
                defaultTaskData.postValue(
                    DefaultTaskEntity(true,
                        null,
                        null,
                        null
                    )
                )
                return@launchNetOnlyResult
            }

            val defaultTaskEntity = DefaultTaskEntity(true,
                null,
                null,
                null
            )
            // Compares each item's name with the itemName of three MainItemType values. Names that
            // match none are skipped, and a repeated name keeps the last id seen.
            for (item in array)
            {
                if (TextUtils.equals(item.name, MainItemType.COLLECTION_POI.itemName))
                {
                    defaultTaskEntity.poiTaskId = item.id
                }else if (TextUtils.equals(item.name,MainItemType.COLLECTION_RDO.itemName))
                {
                    defaultTaskEntity.rdoTaskId = item.id
                }else if (TextUtils.equals(item.name,MainItemType.COLLECTION_STANDARD.itemName))
                {
                    defaultTaskEntity.standardTaskId = item.id
                }
            }
            defaultTaskData.postValue(defaultTaskEntity)
        },{
            // On a failed request the flag is false and the ids are null, so observers can tell a
            // failure apart from an empty result.
            defaultTaskData.postValue(
                DefaultTaskEntity(false,
                    null,
                    null,
                    null
                )
            )
        }, isShowLoading = false)
    }

    fun getJurisdictionCenter() {

        launchNetOnlyResult({
            val apiService = ApiService.create(ApiServices::class.java)
            // An orgCode of exactly 51 is widened to 510000. Any other code is sent as is, or
            // 510100 when it is missing.
            val orgCode = if (TextUtils.equals(UserManager.instance.getUserInfo()?.orgCode,"51"))
            {
                "510000"
            }else{
                UserManager.instance.getUserInfo()?.orgCode?:"510100"
            }
            apiService.getJurisdictionCenter(orgCode)
        }, {
            LogUtils.eTag("getJurisdictionCenter",it.toString())
            // A null result writes nothing, so earlier saved coordinates stay in place.
            if (it!=null)
            {
                // For adcode 510000, fixed coordinates are stored instead of the returned values.
                // Otherwise jd is stored as X and wd as Y, both converted to Float.
                if (TextUtils.equals("510000",it.adcode))
                {
                    SPUtils.getInstance().put(GlobalConstant.MAPCENTERX, 104.0635f)
                    SPUtils.getInstance().put(GlobalConstant.MAPCENTERY, 30.659262f)
                }else{
                    SPUtils.getInstance().put(GlobalConstant.MAPCENTERX, it.jd.toFloat())
                    SPUtils.getInstance().put(GlobalConstant.MAPCENTERY, it.wd.toFloat())
                }
            }
        }, {
            // Errors are only printed, and no coordinates are written.
            it.printStackTrace()
        }, isShowLoading = false)
    }

}
