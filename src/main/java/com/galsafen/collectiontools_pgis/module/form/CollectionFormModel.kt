/*
 * Builds a data-collection form from a server-side field list, fills it from defaults or from a
 * stored record, and posts the finished item list to pageConfigEntity for the UI. It later turns
 * the edited items back into JSON for create or update calls. getFromData picks one of three
 * loaders from isNormalLoadData and isHistory. While a list is built, excludeDefault hides
 * bookkeeping fields and saves their values into tempEntity. getSubmitJson reads tempEntity on the
 * update path, so a record must be loaded before it is updated. Outcomes go out through
 * submitResult, pageConfigEntity, uiController.error and the callback classes.
 */
package com.galsafen.collectiontools_pgis.module.form

import android.text.TextUtils

import androidx.lifecycle.MutableLiveData

import com.aries.ui.widget.alert.UIAlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.base.FormModel
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity
import com.galsafen.collectiontools_pgis.module.form.cache.ImageData
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.form.cache.SelectData
import com.galsafen.collectiontools_pgis.net.service.ApiServices
import com.galsafen.collectiontools_pgis.utils.Util
import com.galsafen.libnet.exception.ResponseThrowable
import com.galsafen.libnet.retrofit.ApiService

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.Collections
import java.util.Date
import java.util.HashMap
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.toRequestBody

import org.json.JSONObject

/**
 * Configure the public fields before getFromData, submit or upDateCollectionData runs, because
 * every loader and serializer reads them directly.
 */
class CollectionFormModel : FormModel() {
    /**
     * Required before any load or submit: each request path dereferences it with !!, and
     * getSubmitJson writes it as "rwid" and into the HistoryEntity.
     */
    var taskId: String ?= null
    /**
     * Record id for the two detail loaders. upDateCollectionData also passes it to getSubmitJson
     * as originalId, which selects the update branch.
     */
    var infoId: String ?= null
    /**
     * JSON text. Its "mc" key is dropped before prefilling, so the name field is never prefilled
     * from it. Its "tctb" value is sent as "tb" and passed to the history detail query.
     */
    var defaultPoi: String ?= null
    /**
     * In getCollectionForm these fill gis_x/gis_y when no default exists. In the history and
     * relation loaders they overwrite jd/wd only when non-zero.
     */
    var lon = 0.0
    var lat = 0.0
    /**
     * Used only when isNormalLoadData is true: true loads an existing record through
     * getInfoDetail, false loads an empty form.
     */
    var isHistory = false
    /**
     * Passed to each generic item. It decides whether getCollectionForm appends a submit button,
     * and in getInfoDetail a true value clears the isDefault lock.
     */
    var canEditable = true
    //是否是本地历史记录编辑
    var isLocalHistory = false

    //是否是更新数据
    var isModifyData = false
    //是否是正常查询数据
    var isNormalLoadData = true

    /**
     * Copied into tempEntity by getRelationData. A non-empty id_b is also written into newly
     * created records.
     */
    var id_b = ""
    var id_c = ""

    //加载历史数据成功标识
    var isLoadHistorySuccess = MutableLiveData<Boolean>()
    /**
     * Filled during list building by excludeDefault and read back by getSubmitJson when it builds
     * an update.
     */
    var tempEntity: TempFormEntity = TempFormEntity();


    /***
     * 获取采集表单
     */
    private fun getCollectionForm() {
        // The first lambda runs the request. The second gets the field list and turns each field
        // into a form item, in sorted order.
        launchNetOnlyResult({
            ApiService.create<ApiServices>().getCollectionForm(taskId!!)
        }, {
            // A null or empty field list posts a generic error instead of an empty form.
            if (it != null && it.isNotEmpty()) {
                val list = arrayListOf<MultiTypeItemEntity>()
                // Default values come from defaultPoi. "mc" is removed so that a default can never
                // fill the name field.
                val defaultData = if (TextUtils.isEmpty(defaultPoi)) {
                    JsonObject()
                } else {
                    val defaultJson = Gson().fromJson(defaultPoi, JsonObject::class.java)
                    defaultJson.remove("mc")
                    defaultJson
                }
                // Sorting happens before the loop, so the posted list order follows
                // PageConfigOrderComparator and not the server order.
                Collections.sort(it, PageConfigOrderComparator)
                // excludeDefault both filters and records: a hidden field is skipped here, but its
                // value has already been stored in tempEntity.
                it.forEachIndexed { index, fromActivityEntity ->
                    if (excludeDefault(fromActivityEntity)) {
                        return@forEachIndexed
                    }
                    //是否是默认填充数据
                    val isDefaultData = defaultData.has(fromActivityEntity.name) && !defaultData.get(fromActivityEntity.name).isJsonNull
                    // A numeric default is rounded to six decimals, for example "104.1" becomes
                    // "104.100000". A non-numeric default is logged and kept as given. With no
                    // default, lon is formatted the same way.
                    if (TextUtils.equals(fromActivityEntity.name, "gis_x")) {
                        list.add(
                            MultiTypeItemEntity(
                                fromActivityEntity.about,
                                isMust(fromActivityEntity),
                                if (isDefaultData) {
                                    kotlin.runCatching {
                                        java.lang.String
                                            .format("%.6f", defaultData.get(fromActivityEntity.name).asString.toDouble()).toString()
                                    }.onFailure { e -> e.printStackTrace() }
                                        .getOrDefault(defaultData.get(fromActivityEntity.name).asString)
                                } else {
                                    java.lang.String
                                        .format("%.6f", lon).toString()
                                },
                                fromActivityEntity.name,
                                null,
                                null,
                                null,
                                null,
                                editType = fromActivityEntity.type,
                                canEditable = true,
                                type = getItemType(fromActivityEntity),
                                maxLength = fromActivityEntity.length ?: 200,
                                isDefault = isDefaultData,
                                mul_val = fromActivityEntity.mul_val,
                                mul_change_field = fromActivityEntity.mul_change_field,
                                mul_change_field_val = fromActivityEntity.mul_change_field_val
                            )
                        )
                        return@forEachIndexed
                    }

                    // Same handling as gis_x, but the fallback is lat.
                    if (TextUtils.equals(fromActivityEntity.name, "gis_y")) {
                        list.add(
                            MultiTypeItemEntity(
                                fromActivityEntity.about,
                                isMust(fromActivityEntity),
                                if (isDefaultData) {
                                    kotlin.runCatching {
                                        java.lang.String
                                            .format("%.6f", defaultData.get(fromActivityEntity.name).asString.toDouble()).toString()
                                    }.onFailure { e -> e.printStackTrace() }
                                        .getOrDefault(defaultData.get(fromActivityEntity.name).asString)
                                } else {
                                    java.lang.String
                                        .format("%.6f", lat).toString()
                                },
                                fromActivityEntity.name,
                                null,
                                null,
                                null,
                                null,
                                editType = fromActivityEntity.type,
                                canEditable = true,
                                type = getItemType(fromActivityEntity),
                                maxLength = fromActivityEntity.length ?: 200,
                                isDefault = isDefaultData,
                                mul_val = fromActivityEntity.mul_val,
                                mul_change_field = fromActivityEntity.mul_change_field,
                                mul_change_field_val = fromActivityEntity.mul_change_field_val
                            )
                        )
                        return@forEachIndexed
                    }

                    // The collector name is always taken from the logged-in user and ignores any
                    // default. getUserInfo() must be non-null here or !! throws; a null name
                    // becomes "".
                    if (TextUtils.equals(fromActivityEntity.name, "cjrxm")) {
                        list.add(
                            MultiTypeItemEntity(
                                fromActivityEntity.about,
                                isMust(fromActivityEntity),
                                UserManager.instance.getUserInfo()!!.name?:"",
                                fromActivityEntity.name,
                                null,
                                null,
                                null,
                                null,
                                editType = fromActivityEntity.type,
                                canEditable = true,
                                type = getItemType(fromActivityEntity),
                                maxLength = fromActivityEntity.length ?: 200,
                                isDefault = isDefaultData,
                                mul_val = fromActivityEntity.mul_val,
                                mul_change_field = fromActivityEntity.mul_change_field,
                                mul_change_field_val = fromActivityEntity.mul_change_field_val
                            )
                        )
                        return@forEachIndexed
                    }

                    // The collector phone comes from the user profile in the same way, with ""
                    // when none is set.
                    if (TextUtils.equals(fromActivityEntity.name, "cjrdh")) {
                        list.add(
                            MultiTypeItemEntity(
                                fromActivityEntity.about,
                                isMust(fromActivityEntity),
                                UserManager.instance.getUserInfo()!!.phone?:"",
                                fromActivityEntity.name,
                                null,
                                null,
                                null,
                                null,
                                editType = fromActivityEntity.type,
                                canEditable = true,
                                type = getItemType(fromActivityEntity),
                                maxLength = fromActivityEntity.length ?: 200,
                                isDefault = isDefaultData,
                                mul_val = fromActivityEntity.mul_val,
                                mul_change_field = fromActivityEntity.mul_change_field,
                                mul_change_field_val = fromActivityEntity.mul_change_field_val
                            )
                        )
                        return@forEachIndexed
                    }

                    // The unit comes from the user's orgName, with "" when it is null.
                    if (TextUtils.equals(fromActivityEntity.name, "ssdw")) {
                        list.add(
                            MultiTypeItemEntity(
                                fromActivityEntity.about,
                                isMust(fromActivityEntity),
                                UserManager.instance.getUserInfo()!!.orgName?:"",
                                fromActivityEntity.name,
                                null,
                                null,
                                null,
                                null,
                                editType = fromActivityEntity.type,
                                canEditable = true,
                                type = getItemType(fromActivityEntity),
                                maxLength = fromActivityEntity.length ?: 200,
                                isDefault = isDefaultData,
                                mul_val = fromActivityEntity.mul_val,
                                mul_change_field = fromActivityEntity.mul_change_field,
                                mul_change_field_val = fromActivityEntity.mul_change_field_val
                            )
                        )
                        return@forEachIndexed
                    }

                    // Generic path: the content starts from extraContent and is then replaced by a
                    // default according to the item type.
                    val itemType = getItemType(fromActivityEntity)
                    var editContent = fromActivityEntity.extraContent ?: ""
                    val selectData = arrayListOf<SelectData>()
                    var imageData: ImageData? = null
                    val selectDataSource = arrayListOf<SelectData>()
                    val originalSelectData = arrayListOf<SelectData>()

                    when (itemType) {
                        // 图片
                        MultiTypeItemEntity.ITEM_TYPE_SELECT_IMAGE -> {
                            if (isDefaultData) {
                                var imagePaths = ""
                                try {
                                    imagePaths = defaultData.get(fromActivityEntity.name).asString
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                                if (!TextUtils.isEmpty(imagePaths)) {
                                    val imageUrls = arrayListOf<String>()
                                    imagePaths.split(",").forEach {
                                        if (it.isNotEmpty()) {
                                            imageUrls.add(GlobalConstant.baseUrl + it)
                                        }
                                    }
                                    imageData = ImageData(imageUrls, null)
                                }
                            }
                        }
                        // 选择
                        MultiTypeItemEntity.ITEM_TYPE_CAN_SELECT,
                        MultiTypeItemEntity.ITEM_TYPE_MULTI_SELECT -> {
                            // Each choice is kept with its position as the index, in two separate
                            // lists: the current source and an untouched original.
                            if (!TextUtils.isEmpty(fromActivityEntity.choice)) {
                                val selects = fromActivityEntity.choice!!.split(",")
                                for (i in selects.indices) {
                                    selectDataSource.add(SelectData(i, selects[i]))
                                    originalSelectData.add(SelectData(i, selects[i]))
                                }
                                // Default names are matched to choice positions. A name that is
                                // not among the choices gets index -1 but is still added as
                                // selected.
                                if (isDefaultData) {
                                    try {
                                        val names = defaultData.get(fromActivityEntity.name).asString
                                        names.split(",").forEach {
                                            val indexOf = selects.indexOf(it)
                                            selectData.add(SelectData(indexOf, it))
                                        }
                                    } catch (e: Exception) {
                                        e.printStackTrace()
                                    }
                                }
                            }
                        }
                        else -> {
                            // Text-like fields take the default as a plain string.
                            if (isDefaultData) {
                                editContent = defaultData.get(fromActivityEntity.name).asString
                            }
                        }
                    }
                    // Generic items are always built with isDefault = false, even when a default
                    // value was applied. Only the special fields above carry isDefaultData.
                    list.add(
                        MultiTypeItemEntity(
                            fromActivityEntity.about,
                            isMust(fromActivityEntity),
                            editContent,
                            fromActivityEntity.name,
                            selectData,
                            selectDataSource,
                            originalSelectData,
                            imageData,
                            fromActivityEntity.type,
                            canEditable,
                            itemType,
                            maxLength = fromActivityEntity.length ?: 200,
                            isDefault = false,
                            mul_val = fromActivityEntity.mul_val,
                            mul_change_field = fromActivityEntity.mul_change_field,
                            mul_change_field_val = fromActivityEntity.mul_change_field_val
                        )
                    )

                }

                // A read-only form gets no submit row.
                if (canEditable) {
                    list.add(
                        MultiTypeItemEntity(
                            tips = "提交",
                            type = MultiTypeItemEntity.ITEM_TYPE_SUBMIT
                        )
                    )
                }

                pageConfigEntity.postValue(list)
            } else {
                uiController.error.postValue(ResponseThrowable(-1, "未获取到表单"))
            }
        })
    }

    /**
     * 表单项类型：1 文本，2、5 选择，3 图片，16 线，17 面
     */
    private fun getItemType(it: FromActivityEntity) =
        when {
            // Order matters: the multiple flag is checked before the geometry names. A field named
            // line_geom with multiple == 1 therefore becomes a single select. Types 0, 1, 2 and
            // any unknown type become plain edit; only type 3 becomes image.
            it.multiple == 1 -> {
                MultiTypeItemEntity.ITEM_TYPE_CAN_SELECT
            }
            it.multiple == 2 -> {
                MultiTypeItemEntity.ITEM_TYPE_MULTI_SELECT
            }
            TextUtils.equals("line_geom", it.name) -> {
                MultiTypeItemEntity.ITEM_TYPE_SELECT_LINE
            }
            TextUtils.equals("polygon_geom", it.name) -> {
                MultiTypeItemEntity.ITEM_TYPE_SELECT_FACE
            }
            it.type == 0 -> {
                MultiTypeItemEntity.ITEM_TYPE_CAN_EDIT
            }
            it.type == 1 -> {
                MultiTypeItemEntity.ITEM_TYPE_CAN_EDIT
            }
            it.type == 2 -> {
                MultiTypeItemEntity.ITEM_TYPE_CAN_EDIT
            }
            it.type == 3 -> {
                MultiTypeItemEntity.ITEM_TYPE_SELECT_IMAGE
            }
            else -> {
                MultiTypeItemEntity.ITEM_TYPE_CAN_EDIT
            }
        }

    /**
     * Picks the loader: a related-record form when isNormalLoadData is false, otherwise the stored
     * record (isHistory) or an empty form.
     */
    override fun getFromData() {
        if (isNormalLoadData) {
            if (!isHistory) {
                getCollectionForm();
            } else {
                getInfoDetail();
            }
        } else {
            getRelationData();
        }
    }

    /**
     * 关联的form表单
     */
    private fun getRelationData() {
        // Both requests run one after the other inside the request lambda, so the success lambda
        // receives a form whose field entities are already merged with record values.
        launchNetOnlyResult({

            val collectionForm =
                ApiService.create<ApiServices>().getCollectionForm(taskId!!)


            var dataEntity = ApiService.create<ApiServices>().getCollectionDataDetail(infoId!!, taskId!!);
            // The detail response is cast without a check, so a payload of another type makes the
            // request lambda fail.
            val data: JsonObject = (dataEntity.data as CollectionRecordEntity).data
            val fields: List<FromActivityEntity>? =(dataEntity.data as CollectionRecordEntity).fields

            // Defaults without "mc", parsed the same way as in getCollectionForm.
            val mapViewData = if (TextUtils.isEmpty(defaultPoi)) {
                JsonObject()
            } else {
                Gson().fromJson(defaultPoi, JsonObject::class.java).also {
                    it.remove("mc")
                }
            }

            // These are set before the list is built. excludeDefault can replace them if the form
            // itself contains id_b or id_c fields.
            tempEntity.id_c = id_c;
            tempEntity.id_b = id_b;


            try {
                collectionForm.data.forEach {
                    // Record keys are looked up by the lowercased field name. A value that is not
                    // a string is silently ignored.
                    val contentJsonElement = data.get(it.name?.lowercase())
                    if (contentJsonElement != null) {
                        try {
                            it.extraContent = contentJsonElement.asString
                        } catch (e: Exception) {
                        }
                    }

                    // A defaultPoi value is applied after the record value, so a default overrides
                    // the stored content for the same key.
                    val defaultJsonElement = mapViewData.get(it.name?.lowercase())
                    if (defaultJsonElement != null) {
                        try {
                            it.extraContent = defaultJsonElement.asString
                        } catch (e: Exception) {
                        }
                    }

                    // Marks a field as default when the record's fields list has the same name and
                    // the content is non-empty. The items built below still pass isDefault =
                    // false.
                    if (fields != null) {
                        fields.forEach { defaultData ->
                            if (TextUtils.equals(it.name?.lowercase(), defaultData.name) && !TextUtils.isEmpty(it.extraContent)) {
                                it.isDefault = true
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            return@launchNetOnlyResult collectionForm
        }, {

            if (it != null && it.isNotEmpty()) {
                // This path uses RelationOrderComparator rather than the page or history ordering.
                Collections.sort(it, RelationOrderComparator)
                val list = arrayListOf<MultiTypeItemEntity>()
                it.forEachIndexed { _, fromActivityEntity ->
                    if (excludeDefault(fromActivityEntity)) {
                        return@forEachIndexed
                    }

                    val itemType = getItemType(fromActivityEntity)

                    var editContent = ""
                    val selectData = arrayListOf<SelectData>()
                    var selectItems: List<String>? = null
                    var imageData: ImageData? = null
                    val selectDataSource = arrayListOf<SelectData>()
                    val originalSelectData = arrayListOf<SelectData>()

                    // This when has no else branch, so types not listed keep an empty editContent.
                    when (itemType) {
                        // 文本、线、面
                        MultiTypeItemEntity.ITEM_TYPE_CAN_EDIT, MultiTypeItemEntity.ITEM_TYPE_SELECT_LINE, MultiTypeItemEntity.ITEM_TYPE_SELECT_FACE -> {
                            editContent = fromActivityEntity.extraContent ?: ""
                        }
                        // 图片
                        MultiTypeItemEntity.ITEM_TYPE_SELECT_IMAGE -> {
                            // Stored relative paths become full URLs in servicePaths, and the
                            // local path list starts empty.
                            if (!TextUtils.isEmpty(fromActivityEntity.extraContent)) {
                                val servicePath = arrayListOf<String>()
                                fromActivityEntity.extraContent?.split(",")?.forEach {
                                    if (it.isNotEmpty()) {
                                        servicePath.add(GlobalConstant.baseUrl + it)
                                    }
                                }
                                val localPath = arrayListOf<String>()
                                imageData = ImageData(servicePath, localPath)
                            }
                        }
                        // 选择
                        MultiTypeItemEntity.ITEM_TYPE_CAN_SELECT,
                        MultiTypeItemEntity.ITEM_TYPE_MULTI_SELECT -> {
                            // Selected choices are read from the comma-separated content and kept
                            // in choice order. For example, choice "A,B,C" with content "C,A"
                            // gives [(0,A),(2,C)].
                            if (!TextUtils.isEmpty(fromActivityEntity.choice)) {
                                val selectAll = fromActivityEntity.choice!!.split(",")
                                selectItems = fromActivityEntity.extraContent?.split(",")
                                for (i in selectAll.indices) {
                                    if (selectItems != null) {
                                        try {
                                            if (selectItems.indexOf(selectAll[i]) != -1) {
                                                selectData.add(SelectData(i, selectAll[i]))
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            LogUtils.eTag("CollectionFromModel", e.message)
                                        }
                                    }
                                    selectDataSource.add(SelectData(i, selectAll[i]))
                                    originalSelectData.add(SelectData(i, selectAll[i]))
                                }
                            }
                        }
                    }
                    // A non-zero device longitude replaces the stored jd; 0.0 counts as "no
                    // location" and keeps the stored value.
                    if (TextUtils.equals(fromActivityEntity.name, "jd")) {
                        if (this.lon != 0.0) {
                            editContent = java.lang.String
                                .format("%.6f", this.lon).toString()
                        }
                    }

                    if (TextUtils.equals(fromActivityEntity.name, "wd")) {
                        if (this.lat != 0.0) {
                            editContent = java.lang.String
                                .format("%.6f", this.lat).toString()
                        }
                    }

                    // Relation items are always editable, whatever canEditable is.
                    list.add(
                        MultiTypeItemEntity(
                            fromActivityEntity.about,
                            isMust(fromActivityEntity),
                            editContent,
                            fromActivityEntity.name,
                            selectData,
                            selectDataSource,
                            originalSelectData,
                            imageData,
                            fromActivityEntity.type,
                            true,
                            getItemType(fromActivityEntity),
                            maxLength = fromActivityEntity.length ?: 200,
                            isDefault = false,
                            mul_val = fromActivityEntity.mul_val,
                            mul_change_field = fromActivityEntity.mul_change_field,
                            mul_change_field_val = fromActivityEntity.mul_change_field_val
                        )
                    )
                }
                // An update button is always appended here, with no check on canEditable.
                list.add(
                    MultiTypeItemEntity(
                        tips = "修改",
                        type = MultiTypeItemEntity.ITEM_TYPE_SUBMIT
                    )
                )



                pageConfigEntity.postValue(list)

            } else {
                uiController.error.postValue(ResponseThrowable(-1, "未获取到表单"))
            }
        })
    }



    /**
     * Only mc and xzqhdm must exist and be non-blank; a missing item counts as empty. gis_x, gis_y
     * and regon fail only when present and blank. The first failure shows a toast and stops the
     * checks.
     */
    private fun checkParams(data: List<MultiTypeItemEntity>): Boolean {
        val mcContent = data.firstOrNull { it.formKey == "mc" }?.editContent
        val xzqhdmContent = data.firstOrNull { it.formKey == "xzqhdm" }?.editContent
        val gisXContent = data.firstOrNull { it.formKey == "gis_x" }?.editContent
        val gisYContent = data.firstOrNull { it.formKey == "gis_y" }?.editContent
        val regonContent = data.firstOrNull { it.formKey == "regon" }?.editContent

        if (mcContent.isNullOrBlank()) {
            ToastUtils.showShort("名称不能为空")
            return false
        }

        if (xzqhdmContent.isNullOrBlank()) {
            ToastUtils.showShort("行政区划不能为空")
            return false
        }

        if (((gisXContent != null) && gisXContent.isBlank())
            || ((gisYContent != null) && gisYContent.isBlank())
            || ((regonContent != null) && regonContent.isBlank())
        ) {
            ToastUtils.showShort("坐标不能为空")
            return false
        }

        return true
    }

    /**
     * Visits every item without stopping early or showing a toast. The result only decides whether
     * getSubmitJson sets verify to 3 (some required value missing) or 2.
     */
    private fun checkVerify(data: List<MultiTypeItemEntity>): Boolean {
        var result = true
        data.forEach {
            if (it.isRequire) {
                val isEmpty = when (it.type) {
                    // A select counts as empty when nothing is selected. An image counts as empty
                    // only when both path lists are empty or missing. Any other type counts as
                    // empty when its text is blank.
                    MultiTypeItemEntity.ITEM_TYPE_CAN_SELECT, MultiTypeItemEntity.ITEM_TYPE_MULTI_SELECT -> it.selectData.isNullOrEmpty()
                    MultiTypeItemEntity.ITEM_TYPE_SELECT_IMAGE -> it.imageData?.servicePaths.isNullOrEmpty() && it.imageData?.localPaths.isNullOrEmpty()
                    else -> it.editContent.isNullOrBlank()
                }
                if (isEmpty) {
                    result = false
                }
            }
        }
        return result
    }

    /**
     * 保存表单数据
     */
    override fun submit(data: List<MultiTypeItemEntity>) {

        // A failed check reports failure with an empty message; the toast from checkParams is the
        // only feedback.
        if (!checkParams(data)) {
            submitResult.postValue(SubmitResult(false, ""))
            return
        }

        // A wrong number format throws from getSubmitJson and is shown in a dialog. A null return
        // means a required jd/wd was empty, and that failure is already posted.
        var transFromData: Pair<JsonArray, HistoryEntity>? = null
        try {
            transFromData = getSubmitJson(data, "");
        } catch (e: Exception) {
            alertTips(e.message ?: "类型输入错误")
        }

        if (transFromData == null) {
            return
        }

        LogUtils.eTag("CollectionFormModel", transFromData)


        // An unparseable defaultPoi leaves tb as "".
        var tctb = ""
        try {
            val jsObject = JSONObject(defaultPoi)
            tctb = jsObject.optString("tctb")
        } catch (e: Exception) {
        }

        // 构建提交Data
        val map = HashMap<String, String>()
        // The map holds only strings, so "data" is the first record's JSON encoded a second time
        // as a string inside the outer object.
        map["tb"] = tctb
        map["data"] = Gson().toJson(transFromData!!.first!!.get(0))

        var json: String = Gson().toJson(map);
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // Loading is disabled, and the callback class gets both the response and the serialized
        // pair. Errors post the server message, or a fixed message when there is none.
        launchNetOnlyResult({
            submitCollectionForm(body)
        },
            {
                CollectionFormModelSubmitCallback(this, transFromData!!).invoke(it)

            }, {
                it.printStackTrace()
                submitResult.postValue(SubmitResult(false, it.errMsg
                        ?: "保存数据出错，请稍候再试"))
            }, isShowLoading = false)

    }

    override fun uploadFile(url: String, callBack: (Any?) -> Unit) {
        // The suffix keeps the dot, so "/x/photo.jpg" gives filename "app_upload.jpg". A url
        // without a dot makes substring throw.
        val suffix = url.substring(url.lastIndexOf("."), url.length)
        // 构建上传文件Data
        val map = HashMap<String, String>()
        // The file content is sent as the string from Util.getImage, inside a JSON body like the
        // one used for form data.
        map["data"] = Util.getImage(url).toString()
        map["filename"] = "app_upload${suffix}"

        var json: String = Gson().toJson(map)
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // Success and failure go to separate callback classes, and both receive the caller's
        // callBack.
        launchNetOnlyResult({
            uploadCollectionFile(body)
        },
            {
                CollectionFormModelUploadCallback(this, callBack).invoke(it)

            }, {
                CollectionFormModelUploadError(callBack).invoke(it)
            }, isShowLoading = false)
    }

    /**
     * 历史数据加载
     */
    private fun getInfoDetail() {
        // Loads the form and the stored record one after the other. Unlike getRelationData, this
        // path applies no defaultPoi values; the record alone fills the fields.
        launchNetOnlyResult({

            val collectionForm =
                ApiService.create<ApiServices>().getCollectionForm(taskId!!)

            var tctb = ""
            try {
                tctb = JSONObject(defaultPoi).optString("tctb")
            } catch (e: Exception) {
            }
            // The tctb read from defaultPoi is passed as an extra query argument; a parse failure
            // sends "".
            var dataEntity = ApiService.create<ApiServices>().getCollectionDataDetail(infoId!!, taskId!!, tctb);
            val data: JsonObject = (dataEntity.data as CollectionRecordEntity).data
            val fields: List<FromActivityEntity>? =(dataEntity.data as CollectionRecordEntity).fields

            try {
                collectionForm.data.forEach {
                    val contentJsonElement = data.get(it.name?.lowercase())
                    if (contentJsonElement != null) {
                        try {
                            it.extraContent = contentJsonElement.asString
                        } catch (e: Exception) {
                        }
                    }

                    // A field with content that the record lists in fields is locked as default
                    // only in read-only mode. When canEditable is true, the flag is cleared again
                    // at once.
                    if (fields != null) {
                        fields.forEach { defaultData ->
                            if (TextUtils.equals(it.name?.lowercase(), defaultData.name) && !TextUtils.isEmpty(it.extraContent)) {
                                it.isDefault = true
                                if (canEditable) {//是否能在该页面编辑,默认允许编辑
                                    it.isDefault = false
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }


            return@launchNetOnlyResult collectionForm
        }, {
            if (it != null && it.isNotEmpty()) {

                // The history view has its own ordering comparator.
                Collections.sort(it, InfoDetailOrderComparator)
                val list = arrayListOf<MultiTypeItemEntity>()
                it.forEachIndexed { _, fromActivityEntity ->
                    if (excludeDefault(fromActivityEntity)) {
                        return@forEachIndexed
                    }

                    val itemType = getItemType(fromActivityEntity)

                    var editContent = ""
                    val selectData = arrayListOf<SelectData>()
                    var selectItems: List<String>? = null
                    var imageData: ImageData? = null
                    val selectDataSource = arrayListOf<SelectData>()
                    val originalSelectData = arrayListOf<SelectData>()

                    // Every type other than image and select, including line and face, shows the
                    // raw stored content.
                    when (itemType) {
                        // 图片
                        MultiTypeItemEntity.ITEM_TYPE_SELECT_IMAGE -> {

                            if (!TextUtils.isEmpty(fromActivityEntity.extraContent)) {
                                val servicePath = arrayListOf<String>()
                                fromActivityEntity.extraContent?.split(",")?.forEach {
                                    if (it.isNotEmpty()) {
                                        servicePath.add(GlobalConstant.baseUrl + it)
                                    }
                                }
                                val localPath = arrayListOf<String>()
                                imageData = ImageData(servicePath, localPath)
                            }
                        }
                        // 选择
                        MultiTypeItemEntity.ITEM_TYPE_CAN_SELECT,
                        MultiTypeItemEntity.ITEM_TYPE_MULTI_SELECT -> {
                            if (!TextUtils.isEmpty(fromActivityEntity.choice)) {
                                val selectAll = fromActivityEntity.choice!!.split(",")
                                selectItems = fromActivityEntity.extraContent?.split(",")
                                for (i in selectAll.indices) {
                                    if (selectItems != null) {
                                        try {
                                            if (selectItems.indexOf(selectAll[i]) != -1) {
                                                selectData.add(SelectData(i, selectAll[i]))
                                            }
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            LogUtils.eTag("CollectionFromModel", e.message)
                                        }
                                    }
                                    selectDataSource.add(SelectData(i, selectAll[i]))
                                    originalSelectData.add(SelectData(i, selectAll[i]))
                                }
                            }
                        }
                        else -> {
                            editContent = fromActivityEntity.extraContent ?: ""
                        }
                    }
                    // As in getRelationData, a non-zero current location replaces stored jd/wd, so
                    // reopening a record moves its coordinates to the current device position.
                    if (TextUtils.equals(fromActivityEntity.name, "jd")) {
                        if (this.lon != 0.0) {
                            editContent = java.lang.String
                                .format("%.6f", this.lon).toString()
                        }
                    }
                    if (TextUtils.equals(fromActivityEntity.name, "wd")) {
                        if (this.lat != 0.0) {
                            editContent = java.lang.String
                                .format("%.6f", this.lat).toString()
                        }
                    }

                    // The item carries the isDefault computed above, so read-only history fields
                    // stay locked.
                    list.add(
                        MultiTypeItemEntity(
                            fromActivityEntity.about,
                            isMust(fromActivityEntity),
                            editContent,
                            fromActivityEntity.name,
                            selectData,
                            selectDataSource,
                            originalSelectData,
                            imageData,
                            fromActivityEntity.type,
                            canEditable,
                            getItemType(fromActivityEntity),
                            maxLength = fromActivityEntity.length ?: 200,
                            isDefault = fromActivityEntity.isDefault,
                            mul_val = fromActivityEntity.mul_val,
                            mul_change_field = fromActivityEntity.mul_change_field,
                            mul_change_field_val = fromActivityEntity.mul_change_field_val
                        )
                    )

                }

                // The list is posted before the success flag, so observers of the flag already
                // have the form.
                pageConfigEntity.postValue(list)
                isLoadHistorySuccess.postValue(true)
            } else {
                uiController.error.postValue(ResponseThrowable(-1, "未获取到表单"))
            }
        })
    }

    /**
     * 更新调查数据
     */
    fun upDateCollectionData(data: List<MultiTypeItemEntity>) {
        // Same validation and serialization as submit. The non-empty infoId makes getSubmitJson
        // write update fields instead of creation fields.
        if (!checkParams(data)) {
            submitResult.postValue(SubmitResult(false, ""))
            return
        }

        var transFromData: Pair<JsonArray, HistoryEntity>? = null
        try {
            transFromData = getSubmitJson(data, infoId);
        } catch (e: Exception) {
            alertTips(e.message ?: "类型输入错误")
        }

        if (transFromData == null) {
            return
        }
        val element = transFromData!!.first!!.get(0)

        val putData = JsonObject().apply {
            addProperty("id", infoId)
            addProperty("task_id", taskId)
            addProperty("pid", UserManager.instance.getUserInfo()?.id ?: "000000199001010000")
            addProperty("adcode", UserManager.instance.getUserInfo()?.orgCode ?: "510100")
            add("data", element)
        }
        // tb is built the same way as in submit.
        var tctb = ""
        try {
            val jsObject = JSONObject(defaultPoi)
            tctb = jsObject.optString("tctb")
        } catch (e: Exception) {
        }

        // 构建提交Data
        val map = HashMap<String, String>()
        // The body has the same double-encoded shape as a new submission.
        map["tb"] = tctb
        map["data"] = Gson().toJson(transFromData!!.first!!.get(0))

        var json: String = Gson().toJson(map);
        val body = json.toRequestBody("application/json; charset=utf-8".toMediaTypeOrNull())

        // On failure a fixed message is posted; the server's errMsg is not shown.
        launchNetOnlyResult({
            updateCollectionData(body)
        },
            {
                CollectionFormModelUpdateCallback(this, transFromData!!).invoke(it)

            }, {
                it.printStackTrace()
                submitResult.postValue(SubmitResult(false, "更新数据出错，请稍候再试"))
            }, isShowLoading = false)
    }

    /**
     * Builds one JSON object, wraps it in a one-element array, and fills a HistoryEntity with
     * name, address, coordinates and ids. It returns null only for an empty required jd/wd, after
     * posting the failure. Malformed numbers throw IllegalArgumentException.
     */
    private fun getSubmitJson(
        data: List<MultiTypeItemEntity>,
        originalId: String?
    ): Pair<JsonArray, HistoryEntity>? {
        val dataArray = JsonArray()
        val jsonObject = JsonObject()

        val historyEntity = HistoryEntity()

        data.forEach {
            when (it.type) {
                MultiTypeItemEntity.ITEM_TYPE_CAN_EDIT -> {
                    // A required edit field left empty is left out of the JSON. jd and wd are the
                    // exception: they abort the whole serialization.
                    if (it.isRequire == true && TextUtils.isEmpty(it.editContent)) {
                        if (TextUtils.equals("jd", it.formKey)
                            || TextUtils.equals("wd", it.formKey)
                        ) {
                            submitResult.postValue(SubmitResult(false, it.tips + "为必填字段"))
                            return null
                        }
                        return@forEach
                    }
                    // editType 0 parses a long, so "12.5" throws and "" becomes 0. editType 1
                    // parses a BigDecimal, so "3.14" is kept exactly and "" becomes 0.0. Every
                    // other type sends the raw text.
                    when (it.editType) {
                        0 -> {
                            var longNum = 0L
                            if (!TextUtils.isEmpty(it.editContent)) {
                                try {
                                    longNum = it.editContent!!.toLong()
                                } catch (e: Exception) {
                                    throw IllegalArgumentException(it.tips + "填写类型错误，需要填写整数")
                                }
                            }

                            jsonObject.addProperty(it.formKey, longNum)
                        }
                        1 -> {
                            var numBi = BigDecimal("0.0")
                            if (!TextUtils.isEmpty(it.editContent)) {
                                try {
                                    numBi = BigDecimal(it.editContent)
                                } catch (e: Exception) {
                                    throw IllegalArgumentException(it.tips + "填写类型错误，需要填写小数")
                                }
                            }
                            jsonObject.addProperty(it.formKey, numBi)

                        }
                        2,
                        3 -> {
                            jsonObject.addProperty(it.formKey, it.editContent)
                        }
                        else -> {
                            jsonObject.addProperty(it.formKey, it.editContent)
                        }
                    }
                    //地址
                    if (TextUtils.equals("dz", it.formKey)) {
                        historyEntity.addressName = it.editContent
                    }

                    // Rounds to six decimals, for example "104.1234567" gives 104.123457. Empty or
                    // null content also throws here, so a non-required jd left empty fails with
                    // the decimal type message.
                    if (TextUtils.equals("jd", it.formKey)) {
                        try {
                            historyEntity.lon =
                                java.lang.String
                                    .format("%.6f", (it.editContent!!.toDouble()))
                                    .toString().toDouble()
                        } catch (e: Exception) {
                            throw IllegalArgumentException(it.tips + "填写类型错误，需要填写小数")
                        }
                    }
                    if (TextUtils.equals("wd", it.formKey)) {
                        try {
                            historyEntity.lat =
                                java.lang.String
                                    .format("%.6f", (it.editContent!!.toDouble()))
                                    .toString().toDouble()
                        } catch (e: Exception) {
                            throw IllegalArgumentException(it.tips + "填写类型错误，需要填写小数")
                        }
                    }

                    if (TextUtils.equals("mc", it.formKey)) {
                        historyEntity.name = it.editContent
                    }
                }
                MultiTypeItemEntity.ITEM_TYPE_CAN_SELECT,
                MultiTypeItemEntity.ITEM_TYPE_MULTI_SELECT -> {
                    // Values are joined in list order, for example "A" and "C" give "A,C". An
                    // empty selection writes "". A required select whose selectData is null is
                    // left out.
                    if (it.selectData == null && it.isRequire) {
                        return@forEach
                    }

                    try {
                        var selectIds = StringBuilder()
                        it.selectData?.forEach { select ->
                            selectIds.append("${select.value},")
                        }
                        val selectToString = selectIds.toString()
                        val selectIdsString =
                            selectToString.removeSuffix(",")
                        jsonObject.addProperty(it.formKey, selectIdsString)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                MultiTypeItemEntity.ITEM_TYPE_SELECT_IMAGE -> {
                    if ((it.imageData == null
                            && it.isRequire)
                        && (it.imageData != null && it.imageData?.localPaths?.size == 0 && it.imageData?.servicePaths?.size == 0)
                    ) {
                        return@forEach
                    }

                    // An image item with no paths at all is written as an empty string, so the key
                    // is still present.
                    if ((it.imageData == null
                            || (it.imageData != null && it.imageData?.localPaths?.size == 0 && it.imageData?.servicePaths?.size == 0))
                    ) {
                        jsonObject.addProperty(it.formKey, "")
                        return@forEach
                    }

                    try {
                        // A local photo takes priority: only the first local path is sent, as a
                        // data URI. runCatching turns an empty list into null.
                        var absolutePath: String? = null
                        kotlin.runCatching {
                            absolutePath = it.imageData?.localPaths?.get(0)
                        }.getOrNull()

                        if (!TextUtils.isEmpty(absolutePath)) {
                            jsonObject.addProperty(
                                it.formKey,
                                "data:image/jpg;base64," + Util.getImage(absolutePath!!)
                            )
                            return@forEach
                        }

                        //服务器图片：不含服务器地址的转为base64，含服务器地址的去掉地址前缀
                        var serverParse: String? = null
                        kotlin.runCatching {
                            serverParse = it.imageData?.servicePaths?.get(0)
                        }.getOrNull()

                        if (!TextUtils.isEmpty(serverParse)) {
                            if (!serverParse!!.contains(GlobalConstant.baseUrl)) {
                                val format =
                                    java.lang.String
                                        .format(
                                            "data:image/jpg;base64,%s",
                                            Util.getImage(serverParse!!)
                                        )
                                jsonObject.addProperty(
                                    it.formKey,
                                    format
                                )
                                return@forEach
                            }
                        }
                        // For example, baseUrl + "up/a.jpg" is sent back as "up/a.jpg", the
                        // relative form the loaders read.
                        if (!TextUtils.isEmpty(serverParse)) {
                            if (serverParse!!.contains(GlobalConstant.baseUrl)) {
                                serverParse = serverParse!!.replace(
                                    GlobalConstant.baseUrl, ""
                                )
                                jsonObject.addProperty(
                                    it.formKey,
                                    serverParse
                                )
                                return@forEach
                            }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                // Panorama items write nothing, so their key is absent from the payload.
                MultiTypeItemEntity.ITEM_TYPE_PANORAMA_IMAGE -> {

                }
                // Geometry content is sent as the raw text stored in editContent.
                MultiTypeItemEntity.ITEM_TYPE_SELECT_LINE -> {
                    jsonObject.addProperty(it.formKey, it.editContent)
                }
                MultiTypeItemEntity.ITEM_TYPE_SELECT_FACE -> {
                    jsonObject.addProperty(it.formKey, it.editContent)
                }
            }
        }

        // One timestamp, to the minute, is used for every time field in this payload.
        val format = SimpleDateFormat(
            "yyyy/MM/dd HH:mm",
            Locale.CHINA
        ).format(Date().time)
        // No originalId means a new record: creation and update times are equal, the collector and
        // GPS are added, and state/verify get initial strings. verify is overwritten below.
        if (TextUtils.isEmpty(originalId)) {
            if (!TextUtils.isEmpty(id_b)) {
                jsonObject.addProperty("id_b", id_b)
            }
            jsonObject.addProperty("cjsj", format)
            jsonObject.addProperty("gxsj", format)
            jsonObject.addProperty(
                "cjry",
                UserManager.instance.getUserInfo()?.name ?: "张三"
            )
            GlobalConstant.PHONELOCATION?.let { location ->
                jsonObject.addProperty("gps", "${location.jd},${location.wd}")
            }
            jsonObject.addProperty("state", "0")
            jsonObject.addProperty("verify", "2")

        } else {
            // Update path: id_b, state, isdel, verify and the creation time come from tempEntity,
            // which excludeDefault filled when the record was loaded.
            jsonObject.addProperty("id", originalId)
            jsonObject.addProperty("id_b", tempEntity?.id_b ?: "")
            jsonObject.addProperty("state", tempEntity!!.state)
            jsonObject.addProperty("isdel", tempEntity!!.isdel)

            jsonObject.addProperty("gxsj", format)

            jsonObject.addProperty("verify", tempEntity!!.verify)
            // When isModifyData is true, cjsj is left out, so the creation time is not resent.
            if (!isModifyData) {
                jsonObject.addProperty("cjsj", tempEntity!!.cjsj ?: format)
            }

            jsonObject.addProperty(
                "gxry",
                UserManager.instance.getUserInfo()?.name ?: "李四"
            )
            historyEntity.id = originalId!!
        }

        // A missing user id falls back to the fixed id string.
        jsonObject.addProperty(
            "pid",
            UserManager.instance.getUserInfo()?.id ?: "000000199001010000"
        )
        jsonObject.addProperty("rwid", taskId)

        // A later addProperty replaces the earlier key, so this numeric verify overrides any value
        // written above.
        if (!checkVerify(data)) {
            jsonObject.addProperty("verify", 3)
        } else {
            jsonObject.addProperty("verify", 2)
        }

        // The record's JSON is the only element of the array, so callers read element 0.
        historyEntity.taskId = taskId
        dataArray.add(jsonObject)

        return Pair(dataArray, historyEntity)

    }
    /**
     * 排除不需要显示的字段
     */
    private fun excludeDefault(fromActivityEntity: FromActivityEntity?): Boolean {
        // Returns true for fields the form must not show. For id, id_b, id_c, cjsj, state, isdel
        // and verify, it first saves extraContent into tempEntity so an update can resend them.
        if (TextUtils.equals("id", fromActivityEntity!!.name)) {
            if (tempEntity != null) {
                tempEntity.id = (fromActivityEntity.extraContent ?: null)
            }
            return true
        }
        if (TextUtils.equals("id_b", fromActivityEntity!!.name)) {
            if (tempEntity != null) {
                tempEntity.id_b = (fromActivityEntity.extraContent ?: null)
            }

            return true
        }

        if (TextUtils.equals("id_c", fromActivityEntity!!.name)) {
            if (tempEntity != null) {
                tempEntity.id_c = (fromActivityEntity.extraContent ?: null)
            }
            return true
        }

        // A missing creation time is saved as "未知".
        if (TextUtils.equals("cjsj", fromActivityEntity!!.name)) {
            try {
                if (tempEntity != null) {
                    tempEntity.cjsj = (fromActivityEntity.extraContent ?: "未知")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return true
        }

        // A non-numeric state is logged and leaves the earlier tempEntity value unchanged; a null
        // state becomes 0. isdel and verify below follow the same rule.
        if (TextUtils.equals("state", fromActivityEntity!!.name)) {
            try {
                if (tempEntity != null) {
                    tempEntity.state = (fromActivityEntity.extraContent?.toInt() ?: 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        if (TextUtils.equals("isdel", fromActivityEntity!!.name)) {
            try {
                if (tempEntity != null) {
                    tempEntity.isdel = (fromActivityEntity.extraContent?.toInt() ?: 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }

        if (TextUtils.equals("verify", fromActivityEntity!!.name)) {
            try {
                if (tempEntity != null) {
                    tempEntity.verify = (fromActivityEntity.extraContent?.toInt() ?: 0)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return true
        }
        // These names are hidden without saving their values.
        return TextUtils.equals("cjry", fromActivityEntity.name) || TextUtils.equals(
            "gxsj",
            fromActivityEntity.name
        ) || TextUtils.equals(
            "gxry",
            fromActivityEntity.name
        ) || TextUtils.equals(
            "state",
            fromActivityEntity.name
        ) || TextUtils.equals(
            "pid",
            fromActivityEntity.name
        ) || TextUtils.equals("time", fromActivityEntity.name) || TextUtils.equals(
            "verify",
            fromActivityEntity.name
        ) || TextUtils.equals("normal", fromActivityEntity.name) || TextUtils.equals(
            "timestamps",
            fromActivityEntity.name
        ) || TextUtils.equals(
            "sjxzqhdm",
            fromActivityEntity.name
        ) || TextUtils.equals(
            "sjxzqh",
            fromActivityEntity.name
        ) || TextUtils.equals(
            "shijxzqhdm",
            fromActivityEntity.name
        ) || TextUtils.equals(
            "shijxzqh",
            fromActivityEntity.name
        ) || TextUtils.equals(
            "gps",
            fromActivityEntity.name
        )
    }

    /**
     * Opens a non-cancelable dialog on the top activity. The type and dismissFun are passed to
     * AlertTipsClickListener.
     */
    private fun alertTips(msg: String, type: Int = 0, dismissFun: () -> Unit = {}) {
        UIAlertDialog.DividerIOSBuilder(ActivityUtils.getTopActivity())
            .setTitle("提醒")
            .setMessage(msg)
            .setCancelable(false)
            .setPositiveButton("知道了", AlertTipsClickListener(type, dismissFun))
            .create()
            .show()
    }

    /**
     * 是否必填
     */
    private fun isMust(fromActivityEntity: FromActivityEntity): Boolean {
        // A field is required when must == 1 or its name is in the comma-separated mustfields. For
        // example, mustfields "mc,dz" makes "dz" required. A null mustfields gives false.
        return if (fromActivityEntity.must == 1) {
            true
        } else {
            fromActivityEntity.mustfields?.split(",")?.contains(fromActivityEntity.name ?: "") ?: false
        }
    }

    /**
     * When the server returns verify == 3, success is posted only through the lambda passed to the
     * dialog's listener. Any other verify value, or a null result, posts success at once.
     */
    fun submitTips(it: FormDataSubmitResult?) {
        if (it != null) {
            if (it.verify==3){
                alertTips("你有字段值未完全提交，可在Pc端或App端继续填写",1){
                    submitResult.postValue(SubmitResult(true,null))
                }
            }else{
                submitResult.postValue(SubmitResult(true,null))
            }
        } else {
            submitResult.postValue(SubmitResult(true,null))
        }
    }
}
