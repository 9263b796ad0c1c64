/*
 * Shows one collected record on a map with a bottom sheet. From there the user can change the
 * record's tag, verify and approval codes, or open its detail, edit and relate forms. startModify
 * packs the record JSON and ids into the Intent, and _initView reads them, gives the parsed record
 * to the view model, sets up the sheet and observers, then asks for task info. When collectionData
 * emits, bindCollectionDataToUi works out a display position, fills the labels and places a
 * marker. Sheet gestures and buttons call addFragment, which swaps a CollectionFormFragment into
 * bottomList, while state changes go through markerPointEntity and observers post a sticky modify
 * flag on LiveDataBus.
 */
package com.galsafen.collectiontools_pgis.module.modify

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import com.allen.library.SuperTextView
import com.aries.ui.view.nested.NestedRelativeLayout
import com.aries.ui.view.radius.RadiusTextView
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.bean.CollectionData
import com.galsafen.collectiontools_pgis.cache.UserManager
import com.galsafen.collectiontools_pgis.databinding.ActivityBaseMapContainerBinding
import com.galsafen.collectiontools_pgis.databinding.LayoutModifyBinding
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.CollectionFormFragment
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapActivity
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel
import com.galsafen.collectiontools_pgis.module.map.ClickPointEvent
import com.galsafen.collectiontools_pgis.utils.MapHandler
import com.galsafen.collectiontools_pgis.utils.MapUtils
import com.galsafen.libcommon.bus.LiveDataBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnSelectListener
import java.util.Formatter
import org.json.JSONArray
import org.json.JSONObject

/**
 * Map screen built on BaseFunctionMapActivity. getHandlerView assigns binding, and every step
 * after super._initView in _initView expects it to be set.
 */
@SuppressLint("SetTextI18n")
class ModifyActivity :
    BaseFunctionMapActivity<ModifyViewModel, ActivityBaseMapContainerBinding>() {

    /**
     * Cleared the first time onSlide adds the detail form. While it is true, the first full expand
     * adds the detail form even if one is already tagged.
     */
    private var isFirst = true

    /**
     * Display and marker position as latitude (wd) and longitude (jd). Both start at 0.0, which
     * bindCollectionDataToUi and changeDefaultUi treat as no known position.
     */
    private var wd = 0.0
    private var jd = 0.0
    /**
     * Position handed to the detail form, and to the edit form when no map centre exists. It stays
     * 0.0 if the record has neither a point nor a readable ring.
     */
    private var originalWD = 0.0
    private var originalJD = 0.0
    private lateinit var binding: LayoutModifyBinding
    /**
     * Gates onSlide's automatic detail form. A drag sets it true, and the edit and relate forms
     * set it false so that expanding for them does not swap in the detail form.
     */
    private var isShowDetail = true

    /**
     * Assigned in setBottomSheet, so reset, hideAll and the relate callout callbacks depend on
     * _initView having run first.
     */
    private lateinit var behavior: BottomSheetBehavior<NestedRelativeLayout>

    /**
     * Required extras: the !! in _initView throws if taskId, tctb or infoId is absent.
     */
    private lateinit var taskId: String
    private lateinit var tctb: String
    private lateinit var infoId: String
    /**
     * Read only when building the relate form, to pick id_b for layer types other than POI and
     * STANDER.
     */
    private var isPoiLayer: Boolean = false
    /**
     * When false, gis_x/gis_y are ignored and addFragment takes jd/wd from the map centre whenever
     * one exists.
     */
    private var hasPoint = true

    /**
     * Inflates layout_modify with a null parent and returns its root for the base activity to
     * place. The parent argument is not used.
     */
    override fun getHandlerView(parent: ViewGroup): View {
        binding =
            DataBindingUtil.inflate(layoutInflater, R.layout.layout_modify, null, false)
        return binding.root
    }

    /**
     * Chosen per dataType in setBottomSheet. It decides whether rvCheckDetail opens the edit form
     * or the detail form; types not listed there keep true.
     */
    private var editAble = true;
    /**
     * Set false when the position is taken from the region ring instead of a point.
     */
    private var isPoint = true
    /**
     * Read through a Serializable cast, so starting without a dataType extra makes _initView
     * throw.
     */
    private lateinit var dataType: DataType
    private lateinit var extraParam: String

    /**
     * Order matters here. The extras must be read before setBottomSheet switches on dataType, and
     * observers are registered before getTaskInfo so that its results are observed. A record JSON
     * that fails to parse is caught and printed, so the screen still opens.
     */
    override fun _initView(savedInstanceState: Bundle?) {
        super._initView(savedInstanceState)
        val jsonObject = intent.getStringExtra("jsonObject")
        try {
            val data = Gson().fromJson(jsonObject, CollectionData::class.java)
            mViewModel.bindCollectionData(data)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        taskId = intent.getStringExtra(Extra.TASKID.extraName)!!
        tctb = intent.getStringExtra(Extra.TCTB.extraName)!!
        extraParam = intent.getStringExtra(Extra.EXTRAPARAM.extraName) ?: ""
        infoId = intent.getStringExtra(Extra.INFOID.extraName)!!
        isPoiLayer = intent.getBooleanExtra(Extra.ISPOILAYER.extraName, false)
        hasPoint = intent.getBooleanExtra("hasPoint", true)
        dataType = intent.getSerializableExtra("dataType") as DataType
        setBottomSheet()

        // Sizes the form container to the screen height minus the status bar and 50dp. For
        // example, 2400 px minus an 80 px bar minus 150 px (50dp at 3x density) leaves 2170 px.
        binding.bottomList.layoutParams.apply {
            height = ScreenUtils.getScreenHeight() - BarUtils.getStatusBarHeight() -

                    ConvertUtils.dp2px(50f)
        }.run {
            binding.bottomList.layoutParams = this
        }
        // Points the layout's radiusTextView binding variable at the review tag view.
        binding.radiusTextView = binding.tagContainer.rtvReview

        registerObserve()
        mViewModel.getTaskInfo(taskId)


    }

    /**
     * Runs on each collectionData emission. It picks a position from gis_x/gis_y when hasPoint is
     * set, otherwise from the first vertex of regon. It maps the state, verify and is_deleted
     * codes to labels, with unknown codes falling to the else labels, then hands everything to
     * changeDefaultUi.
     */
    private fun bindCollectionDataToUi(data: CollectionData) {
        var name = data.mc ?: ""
        var address = data.dz ?: ""
        // update_time is used only when create_time is null, not when it is empty.
        val time = data.create_time ?: data.update_time ?: ""

        if (hasPoint) {
            jd = data.gis_x ?: 0.0
            wd = data.gis_y ?: 0.0
            // originalJD/originalWD keep the record's own (WGS84) position for the forms.
            originalJD = jd
            originalWD = wd
            // Stored coordinates are WGS84; the displayed value and the map use the GCJ02-converted
            // point. If the conversion returns null, the raw values are kept. jd/wd may later be
            // overwritten with the map centre.
            MapUtils.WGS84toGCJ02Point(wd, jd)?.run {
                jd = longitude
                wd = latitude
            }
        }
        // The ring is tried only while both values are 0.0. With hasPoint false, jd/wd keep
        // whatever earlier values they hold, such as a map centre set by addFragment.
        if (jd == 0.0 && wd == 0.0) {
            try {
                // A null regon becomes an empty string, which JSONArray rejects. The catch then
                // leaves the position at 0.0.
                var ring = data.regon ?: ""

                // Triple brackets are reduced to double ones, so a polygon ring is read like a
                // line: a list of [x, y] vertices.
                if (ring.contains("[[[") && ring.contains("]]]")) {
                    ring = ring.replace("[[[", "[[").replace("]]]", "]]")
                }
                // 面要素取第一个点作为坐标
                JSONArray(ring).run {
                    // Index 0 is read as longitude and 1 as latitude. For example,
                    // [[1.5,2.5],[3,4]] gives jd 1.5 and wd 2.5.
                    val firstXy = getJSONArray(0)
                    jd = firstXy.getDouble(0)
                    wd = firstXy.getDouble(1)
                    originalJD = jd
                    originalWD = wd
                    isPoint = false
                }

                // Runs after originalJD/originalWD are copied, so those keep the ring's
                // unconverted vertex.
                MapUtils.WGS84toGCJ02Point(wd, jd)?.run {
                    jd = longitude
                    wd = latitude
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // Each state code picks a label and a colour. Codes 2, 3 and 4 get #FF6B6B; code 0 and any
        // other value get #51A5F7.
        var stateText: String
        var stateColor: String
        when (data.state) {
            0 -> {
                stateText = "数据正常"
                stateColor = "#51A5F7"
            }
            2 -> {
                stateText = "位置异常"
                stateColor = "#FF6B6B"
            }
            3 -> {
                stateText = "数据重复"
                stateColor = "#FF6B6B"
            }
            4 -> {
                stateText = "无采集单位"
                stateColor = "#FF6B6B"
            }
            else -> {
                stateText = "标签标记"
                stateColor = "#51A5F7"
            }
        }

        findViewById<RadiusTextView>(R.id.rtvMarkException).apply {
            setText(stateText)
        }.run {
            // Text and stroke both take the same parsed colour through the view's delegate.
            delegate.setTextColor(Color.parseColor(stateColor))
            delegate.setStrokeColor(Color.parseColor(stateColor))
        }

        //采集核对状态
        findViewById<RadiusTextView>(R.id.rtvModify).apply {
            // Shows verify codes 0 to 3, the same set showChangeVerifyStateDialog can send.
            setText(
                when (data.verify) {
                    0 -> "已核对"
                    1 -> "待核对"
                    2 -> "采集完成"
                    3 -> "采集未完成"
                    else -> "未知状态"
                }
            )
        }

        findViewById<RadiusTextView>(R.id.rtvReview).apply {
            // Shows is_deleted codes 0 to 5, the same set showChangeDeleteStateDialog can send.
            setText(
                when (data.is_deleted()) {
                    0 -> "待审批"
                    1 -> "审核通过"
                    2 -> "审核未通过"
                    3 -> "申请注销"
                    4 -> "结束注销"
                    5 -> "驳回注销"
                    else -> "未知状态"
                }
            )
        }
        // Passes the converted jd/wd, so the position rows and the marker show the GCJ02 point.
        changeDefaultUi(name, address, time, jd, wd)
        // Refreshes bound layout expressions after the direct view updates above.
        binding.notifyChange()
    }

    /**
     * Connects view-model results and LiveDataBus events to this screen. Each observer uses this
     * activity as its lifecycle owner, so the observers stop with it.
     */
    private fun registerObserve() {
        mViewModel.markerResult.observe(this) {
            // Sticky posts let the list screens observing it see that the record changed when they resume.
            LiveDataBus.instance.with<Boolean>(GlobalConstant.ISMODFY).postStickData(true)
        }
        mViewModel.verifyResult.observe(this) {
            LiveDataBus.instance.with<Boolean>(GlobalConstant.ISMODFY).postStickData(true)
        }
        // Only a true result posts the flag and closes the screen; false or null leaves it open.
        mViewModel.approvalResult.observe(this) {
            if (it == true) {
                LiveDataBus.instance.with<Boolean>(GlobalConstant.ISMODFY).postStickData(true)
                finish()
            }
        }
        // Null emissions are skipped. Each non-null record rebinds the whole UI and calls
        // addModifyMarker again.
        mViewModel.collectionData.observe(this) {
            it?.let { bindCollectionDataToUi(it) }
        }

        // Any NEEDLESCLEIN post shows tvTips and any NEEDLESCLEOUT post hides it. The posted
        // string is ignored.
        LiveDataBus.instance.with<String>(GlobalConstant.NEEDLESCLEIN).observe(this) {
            binding.tvTips.visibility = View.VISIBLE
        }
        LiveDataBus.instance.with<String>(GlobalConstant.NEEDLESCLEOUT).observe(this) {
            binding.tvTips.visibility = View.GONE
        }
        // On a tap near a point, checkData can block the link. Otherwise the needle and sheet are
        // hidden and a relate callout opens. Its first callback restores the sheet; the second
        // also restores it, then inside delayLaunch expands the sheet and opens the relate form
        // for the chosen entity.
        LiveDataBus.instance.with<ClickPointEvent>(GlobalConstant.CLICKAROUNDPOINT).observe(this) {
            if (checkData()) {
                return@observe
            }
            hideAll()
            MapHandler.showRelateCallout(
                this@ModifyActivity,
                it.mapView, it.pointEntity,
                MapHandler.RELATETYPE.MODIFYRELATE,
                { reset() },
                { entity ->
                    reset()
                    mViewModel.delayLaunch {
                        behavior.state = BottomSheetBehavior.STATE_EXPANDED
                        addFragment(FragmentType.RELATEFRAGMENT, entity)
                    }
                })
        }
    }

    /**
     * Returns true, with a toast, when the selected layer equals the current layer and is not
     * RDOLAYERID. TextUtils.equals treats two nulls as equal, so two unset ids also block.
     */
    fun checkData(): Boolean {
        if (TextUtils.equals(
                BaseFunctionMapViewModel.selectLayerId,
                BaseFunctionMapViewModel.layerId
            ) &&
            (!TextUtils.equals(
                BaseFunctionMapViewModel.selectLayerId,
                GlobalConstant.RDOLAYERID
            ))
        ) {
            ToastUtils.showShort("同一图层数据，无法相互关联")
            return true
        }
        return false
    }

    /**
     * Reverses hideAll: the needle shows again and the sheet collapses and is no longer hideable.
     */
    fun reset() {
        // Stops any running needle animation before the visibility change.
        binding.modifyNeedle.clearAnimation()
        binding.modifyNeedle.invalidate()
        binding.modifyNeedle.visibility = View.VISIBLE
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        behavior.isHideable = false
    }

    /**
     * Hides the needle and the sheet while a relate callout is open.
     */
    fun hideAll() {
        binding.modifyNeedle.clearAnimation()
        binding.modifyNeedle.invalidate()
        binding.modifyNeedle.visibility = View.GONE
        // Set before requesting STATE_HIDDEN, because BottomSheetBehavior will not hide a sheet
        // that is not hideable.
        behavior.isHideable = true
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
    }

    /**
     * Fills the name, address and position rows, then either adds a marker or starts location
     * lookup. Coordinates show six decimals, so 12.34567891 reads 12.345679. If either coordinate
     * is 0.0 it requests location and returns without a marker.
     */
    private fun changeDefaultUi(
        name: String,
        address: String,
        createTime: String,
        jd: Double,
        wd: Double
    ) {
        setText(binding.modifyName, name)
        setText(binding.modifyAddress, address)
        setText(binding.modifyLat, if (jd == 0.0) "未知" else Formatter().format("%.6f", jd).toString())
        setText(binding.modifyLon, if (wd == 0.0) "未知" else Formatter().format("%.6f", wd).toString())
        if (jd == 0.0 || wd == 0.0) {
            //查询当前位置
            mViewModel.startLocation()
            return
        }
        // The marker carries the name as title and "jd,wd" as snippet, for example "1.5,2.5".
        mViewModel.addModifyMarker(jd, wd, JSONObject().apply {
            put("title", name)
            put("snippet", "$jd,$wd")
        })
    }

    /**
     * An empty string shows as 未知, the same placeholder used for a 0.0 coordinate.
     */
    private fun setText(textView: SuperTextView, str: String) {
        textView.setCenterString(if (TextUtils.isEmpty(str)) "未知" else str
        )
    }

    /**
     * Must run after dataType is read. It wires the sheet callback and tag buttons, then sets per
     * dataType which state buttons show and whether rvCheckDetail edits or only views.
     */
    private fun setBottomSheet() {
        behavior = BottomSheetBehavior.from(binding.bottomSheet)
        behavior.isHideable = false
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                LogUtils.eTag("newState", newState)
                // Only a user drag turns the automatic detail form back on; programmatic expands
                // keep the current value.
                if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                    isShowDetail = true
                }
            }

            // slideOffset runs from 0 when collapsed to 1 when expanded. The peek bar scales and
            // fades by 1 - offset, and the container slides up from 234dp; offset 0.25 gives scale
            // and alpha 0.75 and a 175.5dp shift.
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                binding.bottomPeek.scaleX = 1 - slideOffset
                binding.bottomPeek.scaleY = 1 - slideOffset
                binding.bottomPeek.alpha = 1 - slideOffset
                binding.bottomConatiner.translationY =
                    ConvertUtils.dp2px(234f) * (1 - slideOffset)
                // At full expansion with isShowDetail set, adds the detail form on the first
                // expand, or whenever no fragment tagged "detail" exists.
                if ((isFirst && isShowDetail ||
                            (
                                    supportFragmentManager.findFragmentByTag(FragmentType.DEATILFRAGMENT.tag) == null && isShowDetail))
                    && slideOffset == 1f
                ) {
                    addFragment(FragmentType.DEATILFRAGMENT)
                    isFirst = false
                }
            }

        })

        findViewById<RadiusTextView>(R.id.rtvMarkException).setOnClickListener {
            // Positions 0, 1 and 2 map to tag codes 2, 3 and 0. Verify and is_deleted go as empty
            // strings, where the other two dialogs send null.
            val labels = arrayOf("位置异常", "数据重复", "数据正常")
            XPopup.Builder(this)
                .asBottomList("标签标记", labels, null,
                    OnSelectListener { position, text ->
                        var tag = ""
                        var verify = ""
                        var is_deleted = ""
                        when (position) {
                            0 -> {
                                tag = 2.toString()
                            }
                            1 -> {
                                tag = 3.toString()
                            }
                            2 -> {
                                tag = 0.toString()
                            }
                        }
                        mViewModel.markerPointEntity(infoId, taskId, tctb, tag, verify, is_deleted)
                    })
                .show()

        }
        findViewById<RadiusTextView>(R.id.rtvReview).setOnClickListener {
            showChangeDeleteStateDialog()
        }
        findViewById<RadiusTextView>(R.id.rtvModify).setOnClickListener {
            showChangeVerifyStateDialog()
        }

        // DataType picks one of three button sets. Any other type keeps the layout's default
        // visibility and leaves editAble true.
        when (dataType) {
            DataType.IMPORT_HAS_POINT,
            DataType.IMPORT_NULL_POINT,
            DataType.IMPORT_EXCEPTION_POINT,
            DataType.IMPORT_APPROVAL_FINISH -> {
                //非注销
                binding.tagContainer.rtvReview.visibility = View.VISIBLE
                binding.tagContainer.rtvModify.visibility = View.VISIBLE
                binding.tagContainer.rtvMarkException.visibility = View.VISIBLE
                binding.tagContainer.rtvCancelEnsure.visibility = View.GONE
                binding.tagContainer.rtvCancel.visibility = View.GONE
                binding.tagContainer.rtvCancelStatus.visibility = View.GONE
                findViewById<TextView>(R.id.rvCheckDetail).text = "详情/修改"
                editAble = true
            }
            DataType.CANCEL_APPROVAL_REJECT,
            DataType.CANCEL_APPROVAL_FINISH -> {
                //注销已审批 驳回或者完成
                binding.tagContainer.rtvReview.visibility = View.GONE
                binding.tagContainer.rtvModify.visibility = View.GONE
                binding.tagContainer.rtvMarkException.visibility = View.GONE
                findViewById<TextView>(R.id.rvCheckDetail).text = "详情"
                editAble = false
                binding.tagContainer.rtvCancelEnsure.visibility = View.GONE
                binding.tagContainer.rtvCancel.visibility = View.GONE
                binding.tagContainer.rtvCancelStatus.visibility = View.VISIBLE
                binding.tagContainer.rtvCancelStatus.text =
                    if (dataType == DataType.CANCEL_APPROVAL_REJECT) "注销被驳回" else "注销已通过"
            }
            DataType.CANCEL_NO_APPROVAL -> {
                //注销待审批
                binding.tagContainer.rtvReview.visibility = View.GONE
                binding.tagContainer.rtvModify.visibility = View.GONE
                binding.tagContainer.rtvMarkException.visibility = View.GONE
                findViewById<TextView>(R.id.rvCheckDetail).text = "详情"
                editAble = false
                // The two cancel-approval buttons show only for users whose issys is 1; other
                // users see neither.
                binding.tagContainer.rtvCancelEnsure.visibility = visible()
                binding.tagContainer.rtvCancel.visibility = visible()
                binding.tagContainer.rtvCancelStatus.visibility = View.GONE

                // rtvCancelEnsure sends true and rtvCancel sends false to approveCancel. If
                // approvalResult then emits true, the screen posts the modify flag and finishes.
                binding.tagContainer.rtvCancelEnsure.setOnClickListener {
                    mViewModel.approveCancel(infoId, taskId, true)
                }
                binding.tagContainer.rtvCancel.setOnClickListener {
                    mViewModel.approveCancel(infoId, taskId, false)

                }
            }
            else -> {
            }
        }
        // The edit path clears isShowDetail before the sheet expands, so onSlide does not replace
        // the edit form with the detail form.
        binding.rvCheckDetail.setOnClickListener {
            if (editAble) {
                addFragment(FragmentType.EDITFRAGMENT)
            } else {
                addFragment(FragmentType.DEATILFRAGMENT)
            }
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        binding.ivClose.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        binding.ivOpenMenu.setOnClickListener {
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    /**
     * Users with issys 1 get six choices, others two. The chosen label's closure sets the
     * is_deleted code to send; for example, 驳回注销 at index 4 of the full list sends "5". Tag and
     * verify are sent as null.
     */
    private fun showChangeDeleteStateDialog() {

        var delete: Int? = null

        // The labels and itemRun must keep the same length and order, because the selected
        // position indexes itemRun directly.
        val labels = if (hasApprovalAuth()) arrayOf(
            "审核未通过",
            "审核通过",
            "待审批",
            "申请注销",
            "驳回注销",
            "结束注销"
        ) else arrayOf("待审批", "申请注销")
        val itemRun = if (hasApprovalAuth()) {
            arrayOf<() -> Unit>(
                {
                    delete = 2 // 审核未通过
                },
                {
                    delete = 1 // 审核通过
                },
                {
                    delete = 0
                },
                {
                    delete = 3 // 申请注销
                },
                {
                    delete = 5 // 驳回注销
                },
                {
                    delete = 4 // 结束注销
                }
            )

        } else {
            arrayOf<() -> Unit>(
                {
                    delete = 0
                },
                {
                    delete = 3 // 申请注销
                })
        }


        XPopup.Builder(this)
            .asBottomList(
                "审核状态", labels, null,
                OnSelectListener { position, text ->
                    itemRun[position]()
                    // Every closure sets delete, so each listed choice sends one request.
                    delete?.let {
                        mViewModel.markerPointEntity(
                            infoId,
                            taskId,
                            tctb,
                            null,
                            null,
                            it.toString()
                        )
                    }

                }).show()
    }

    /**
     * Positions 0 to 3 send verify codes 2, 3, 1 and 0 as strings, with tag and is_deleted null.
     */
    private fun showChangeVerifyStateDialog() {
        var verify: Int? = null

        val labels = arrayOf(
            "采集完成",
            "采集未完成",
            "未核对",
            "核对完成"
        )
        val itemRun = arrayOf<() -> Unit>(
            {
                verify = 2
            },
            {
                verify = 3
            },
            {
                verify = 1
            },
            {
                verify = 0
            }
        )
        XPopup.Builder(this)
            .asBottomList(
                "数据状态", labels, null,
                OnSelectListener { position, text ->
                    itemRun[position]()
                    verify?.let {
                        mViewModel.markerPointEntity(
                            infoId,
                            taskId,
                            tctb,
                            null,
                            it.toString(),
                            null
                        )
                    }

                }).show()
    }

    /**
     * Returns VISIBLE only when the current user's issys is 1; missing user info gives GONE.
     */
    fun visible(): Int {
        return if (UserManager.instance.getUserInfo()?.issys == 1) View.VISIBLE else View.GONE
    }

    /**
     * Same check as visible(): null user info counts as no approval rights.
     */
    fun hasApprovalAuth(): Boolean {
        return UserManager.instance.getUserInfo()?.issys == 1
    }

    /**
     * Passes every result on to each fragment in the manager, so the form fragment in bottomList
     * sees it too.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * Builds a CollectionFormFragment for the given type and replaces bottomList's content with it
     * under type.tag. The given entity, or a new empty one, gains a tctb property and goes in as
     * JSON defaultPoiEntity; a passed entity is changed in place.
     */
    fun addFragment(type: FragmentType, entity: JsonObject? = null) {
        // Without a record point, jd/wd follow the map centre for every form type.
        if (!hasPoint && mViewModel.mapCenterPoint != null) {
            jd = mViewModel.mapCenterPoint!!.jd
            wd = mViewModel.mapCenterPoint!!.wd
        }
        val formFragment =
            (entity ?: JsonObject()).apply { addProperty("tctb", tctb) }.run {
                when (type) {
                    FragmentType.EDITFRAGMENT -> {
                        if (mViewModel.mapCenterPoint != null) {
                            jd = mViewModel.mapCenterPoint!!.jd
                            wd = mViewModel.mapCenterPoint!!.wd
                        }
                        isShowDetail = false
                        // The form takes WGS84: the record's own position, or the map centre (kept
                        // in WGS84 by the map fragment).
                        val wgs84 = if (mViewModel.mapCenterPoint == null) doubleArrayOf(originalWD, originalJD)
                        else doubleArrayOf(wd, jd)
                        // Arguments go latitude first and longitude second, so wgs84[0] is the wd
                        // value.
                        CollectionFormFragment.newInstance(
                            taskId,
                            wgs84[0],
                            wgs84[1],
                            infoId,
                            true,
                            true,
                            defaultPoiEntity = Gson().toJson(this),
                            isModifyData = true
                        )
                    }
                    // The detail form always gets the record's stored position and is not
                    // editable.
                    FragmentType.DEATILFRAGMENT -> {
                        isShowDetail = true
                        CollectionFormFragment.newInstance(
                            taskId,
                            originalWD,
                            originalJD,
                            infoId,
                            false,
                            true,
                            defaultPoiEntity = Gson().toJson(this)
                        )
                    }
                    else -> {
                        isShowDetail = false
                        // A missing key gives null. A non-numeric or JSON null value is caught and
                        // becomes 0.0; for example, {"jd":"x"} yields 0.0.
                        val relateJd = try {
                            entity?.get("jd")?.asDouble
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0.0
                        }
                        val relateWd = try {
                            entity?.get("wd")?.asDouble
                        } catch (e: Exception) {
                            e.printStackTrace()
                            0.0
                        }
                        // Ids use the same fallback, but to an empty string.
                        val id = try {
                            entity?.get("id")?.asString
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        val idC = try {
                            entity?.get("id_c")?.asString
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ""
                        }
                        // For the POI layer type, the id is passed as id_b. For the
                        // standard type, an empty string is passed. For other layer types, the id
                        // is used only when isPoiLayer is set. id_c is the entity's id
                        // for the standard type, and its id_c otherwise.
                        CollectionFormFragment.newInstance(
                            taskId,
                            relateWd,
                            relateJd,
                            infoId,
                            defaultPoiEntity = Gson().toJson(this),
                            id_b = if (BaseFunctionMapViewModel.selectLayerType == BaseFunctionMapViewModel.LayerType.POI) id
                            else if (BaseFunctionMapViewModel.selectLayerType == BaseFunctionMapViewModel.LayerType.STANDER) ""
                            else if (isPoiLayer) id else "",
                            id_c = if (BaseFunctionMapViewModel.selectLayerType == BaseFunctionMapViewModel.LayerType.STANDER) id else idC,
                            isNormalLoadData = false
                        )
                    }
                }
            }
        // commitNow runs the replace synchronously, so the fragment is already added when
        // addEditBtn is called below.
        if (!formFragment.isAdded)
            supportFragmentManager.beginTransaction()
                .replace(R.id.bottomList, formFragment, type.tag)
                .commitNow()
        if (type == FragmentType.EDITFRAGMENT) {
            formFragment.addEditBtn(true)
        }
    }

    /**
     * tag is the fragment manager tag, and onSlide looks up the detail form by it.
     */
    enum class FragmentType(var tag: String) {
        DEATILFRAGMENT("detail"),
        EDITFRAGMENT("edit"),
        RELATEFRAGMENT("relate");
    }

    companion object {
        /**
         * Packs the arguments as extras. _initView here reads taskId, tctb, extraParam, infoId,
         * isPoiLayer, jsonObject, hasPoint and dataType. Because taskId, infoId and tctb are
         * non-null parameters (tctb defaults to empty), the !! reads in _initView hold for screens
         * started this way.
         */
        fun startModify(
            activity: Activity,
            layerId: String,
            layerName: String,
            layerIcon: String?,
            taskId: String,
            infoId: String,
            tctb: String = "",
            isPOILayer: Boolean = false,
            jsonObject: String,
            hasPoint: Boolean = true,
            x: Double = 104.063496,
            y: Double = 30.659262,
            verifyState: Boolean = false,
            isCancellation: Boolean = false,
            dataType: DataType = DataType.CANCEL_APPROVAL_FINISH,
            extraParam: String? = ""
        ) {
            val intent = Intent(activity, ModifyActivity::class.java).apply {
                putExtra(Extra.LAYERNAME.extraName, layerName)
                putExtra(Extra.LAYERID.extraName, layerId)
                putExtra(Extra.LAYERICON.extraName, layerIcon)
                putExtra(Extra.TASKID.extraName, taskId)
                putExtra(Extra.TCTB.extraName, tctb)
                putExtra(Extra.EXTRAPARAM.extraName, extraParam)
                putExtra(Extra.INFOID.extraName, infoId)
                putExtra(Extra.ISPOILAYER.extraName, isPOILayer)
                putExtra("jsonObject", jsonObject)
                putExtra("hasPoint", hasPoint)
                putExtra("x", x)
                putExtra("y", y)
                putExtra("verifyState", verifyState)
                putExtra("isCancellation", isCancellation)
                // An enum is Serializable, which matches the cast in _initView.
                putExtra("dataType", dataType)
            }
            activity.startActivity(intent)
        }
    }
}
