/*
 * Hosts a map screen for one layer: it reads the layer and task details from the launching intent,
 * adds a map fragment and a subclass-supplied handler view, and manages a right-side drawer of
 * layer filters. Layer name, id, icon and selection are written to fields on
 * BaseFunctionMapViewModel itself rather than on mViewModel, so they hold the last opened layer.
 * Inside initView the order matters: intent values are read before the binding is filled and the
 * map fragment gets its arguments, and the subclass hook _initView runs after the handler view is
 * added and bus observers are registered. LiveDataBus events switch map type, show or clear the
 * POI state, close the drawer and trigger an around-search.
 */
package com.galsafen.collectiontools_pgis.module.map

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.ViewDataBinding
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.aries.ui.view.radius.RadiusFrameLayout
import com.blankj.utilcode.util.BarUtils
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.databinding.ActivityBaseMapContainerBinding
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.map.drawer.CollectionDrawerFragment
import com.galsafen.collectiontools_pgis.module.search.SearchResultEntity
import com.galsafen.libcommon.bus.LiveDataBus

import org.json.JSONObject

/**
 * function:展示图层作为主Map的基类
 *
 */
abstract class BaseFunctionMapActivity<VM : BaseFunctionMapViewModel, DB : ViewDataBinding> :
    BaseActivity<VM, ActivityBaseMapContainerBinding>(R.layout.activity_base_map_container) {

    /**
     * Keys of the intent extras read in initView; ISCHECKTASK is the only key that matches its
     * upper-case constant name.
     */
    enum class Extra(var extraName: String) {
        LAYERID("layerId"),
        LAYERNAME("layerName"),
        ISPOILAYER("isPOILayer"),
        TASKID("taskId"),
        EXTRAPARAM("extraParam"),
        TASKNAME("taskName"),
        INFOID("infoId"),
        LAYERICON("layerIconUrl"),
        ISCHECKTASK("ISCHECKTASK"),
        TCTB("tctb")
    }

    /**
     * Pushed into the binding each time it changes: true after a SELECTPOI event, false after
     * CLEARPOIPOINT.
     */
    private var isShowPoi: Boolean = false
    /**
     * 0 when the ISPOILAYER extra is true, otherwise 1 (also 1 when the extra is absent).
     */
    private var kind: Int = 0
    /**
     * Assigned in initView from getHandlerView, so subclasses can read it in _initView but not
     * earlier.
     */
    protected lateinit var subView: View
    private lateinit var taskId: String
    private lateinit var extraParam: String
    private var isCheckTask: Boolean = false
    /**
     * Starts as MAPVECTOR and changes only when CHANGEMAPTYPE delivers a different type.
     */
    private var currentMapType: MapType = MapType.MAPVECTOR
    private val mapCache: MutableMap<String, Fragment> = mutableMapOf()
    /**
     * Longitude and latitude to open the map at; initView replaces them with the "x"/"y" extras or
     * the GlobalConstant map center.
     */
    private var x: Double = 104.063496 //经纬度数据
    private var y: Double = 30.659262
    private var dataJson: String = "" //外部传入的json数据
    private var taskName: String = "" //任务名称

    /**
     * Builds the subclass view for the handler container; the base class adds it to parent, so the
     * returned view must not already have a parent.
     */
    abstract fun getHandlerView(parent: ViewGroup): View

    override fun initView(savedInstanceState: Bundle?) {
        //更改成透明沉浸式
        BarUtils.transparentStatusBar(this)

        //设置当前图层的名称和Id，必传参数
        BaseFunctionMapViewModel.layerName =
            intent.getStringExtra(Extra.LAYERNAME.extraName)
                ?: throw (IllegalAccessException("must set layerName"))
        // A missing layerName or layerId throws IllegalAccessException and initView stops there.
        BaseFunctionMapViewModel.layerId = intent.getStringExtra(Extra.LAYERID.extraName)
            ?: throw (IllegalAccessException("must set layerId"))
        // May be null; the binding then receives "" as the icon.
        BaseFunctionMapViewModel.layerIconUrl = intent.getStringExtra(Extra.LAYERICON.extraName)
        // The selected layer starts as the layer this screen opened.
        BaseFunctionMapViewModel.selectLayerId = BaseFunctionMapViewModel.layerId

        //获取外层传入的经纬度，跳转到指定的经纬度
        x = intent.getDoubleExtra("x", GlobalConstant.MAPCENTERLON)
        y = intent.getDoubleExtra("y", GlobalConstant.MAPCENTERLAT)
        // dataJson and extraParam default to "" and must be set before addMaps, which copies them
        // into the map fragment's arguments.
        dataJson = intent.getStringExtra("jsonObject") ?: ""
        extraParam = intent.getStringExtra(Extra.EXTRAPARAM.extraName) ?: ""

        taskId = intent.getStringExtra(BaseFunctionMapActivity.Extra.TASKID.extraName)
        // Falls back to the "taskName" key of the extraParam JSON; a missing extra, bad JSON or
        // missing key makes any exception, giving "". For extraParam {"taskName":"A"} the title
        // becomes "A".
        taskName = intent.getStringExtra(BaseFunctionMapActivity.Extra.TASKNAME.extraName)
            ?: try {
                val ext = JSONObject(intent.getStringExtra("extraParam"))
                ext["taskName"].toString()
            } catch (ex: Exception) {
                ""
            }
        kind =
            if (intent.getBooleanExtra(BaseFunctionMapActivity.Extra.ISPOILAYER.extraName, false)) 0 else 1
        isCheckTask = intent.getBooleanExtra(Extra.ISCHECKTASK.extraName, false)
        // Mark icons are created before the map fragment is added.
        mViewModel.createMarkIcon(this)
        initView()
        addMaps()
        changeMap(currentMapType)

        //初始化子布局
        subView = getHandlerView(mDataBinding!!.subHandlerContainer)
        // The view is built with the container as parent but attached only here.
        mDataBinding?.subHandlerContainer?.addView(subView)
        //注册订阅
        registerLiveData()
        //子类初始化回调
        _initView(savedInstanceState)

        //如果图层id为POI图层Id
        if (TextUtils.equals(BaseFunctionMapViewModel.layerId, GlobalConstant.RDOLAYERID))
            // The type is set after _initView, so during _initView a subclass still sees the type
            // left from the previously opened layer.
            BaseFunctionMapViewModel.selectLayerType = (BaseFunctionMapViewModel.LayerType.POI)
        else
            BaseFunctionMapViewModel.selectLayerType = (BaseFunctionMapViewModel.LayerType.NORMAL)
    }

    /**
     * All observers are bound to this activity's lifecycle, so they stop delivering once it is
     * destroyed.
     */
    private fun registerLiveData() {
        //切换图层样式
        LiveDataBus.instance.with<MapType>(GlobalConstant.CHANGEMAPTYPE)
            .observe(this) {
                // The view model is told about every type, even the current one; the map is
                // swapped only for a different type.
                mViewModel.changeMapType(it)
                mDataBinding?.collectionDrawerLayout?.closeDrawer(Gravity.RIGHT)
                if (it == currentMapType) return@observe
                changeMap(it)
                currentMapType = it
            }
        //点图选中POI
        LiveDataBus.instance.with<SearchResultEntity>(GlobalConstant.SELECTPOI)
            .observe(this, {
                // Any selected result only sets the flag; the entity itself is not read.
                isShowPoi = true
                mDataBinding?.isShowPoi = isShowPoi
            })

        //清空POI点
        LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARPOIPOINT)
            .observe(this) {
                isShowPoi = false
                mDataBinding?.isShowPoi = isShowPoi
            }
        //关闭抽屉
        LiveDataBus.instance.with<String>(GlobalConstant.CLOSEDRAWER)
            .observe(this) { name ->
                mDataBinding?.collectionDrawerLayout?.closeDrawer(Gravity.RIGHT)
                // A failure while posting the sticky clear event is printed and swallowed so
                // searchAround still runs.
                try {
                    LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARSEARCHLAYER)
                        .postStickData(true)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                mViewModel.searchAround()
            }

        //周边搜索
        LiveDataBus.instance.with<String>(GlobalConstant.SEARCHAROUND).observe(this) { name ->
            mViewModel.searchAround()
        }
    }

    /**
     * Subclass hook with an empty default, called once from initView.
     */
    open fun _initView(savedInstanceState: Bundle?) {

    }

    /**
     * The title shows "返回" when no task name was found.
     */
    private fun initView() {
        //显示标题，没标题则为返回
        findViewById<TextView>(R.id.tvTitle).text =
            if (taskName.isEmpty()) "返回" else taskName

        //设置筛选图层抽屉
        mDataBinding?.drawerLayout = mDataBinding?.collectionDrawerLayout
        // Locked closed stops the user from swiping the drawer open; openDrawer still opens it
        // from code.
        mDataBinding?.collectionDrawerLayout?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        mDataBinding?.conatinerId = R.id.flDrawer
        mDataBinding?.fragmentManager = supportFragmentManager
        mDataBinding?.activity = this
        mDataBinding?.searchView = findViewById<ImageView>(R.id.ivSearch)
        mDataBinding?.isShowPoi = isShowPoi
        mDataBinding?.taskId = taskId
        mDataBinding?.isCheckTask = isCheckTask
        mDataBinding?.taskName = taskName
        mDataBinding?.kind = kind
        mDataBinding?.layerId = BaseFunctionMapViewModel.layerId
        mDataBinding?.layerName = BaseFunctionMapViewModel.layerName
        mDataBinding?.layerIcon = if (TextUtils.isEmpty(BaseFunctionMapViewModel.layerIconUrl)) "" else BaseFunctionMapViewModel.layerIconUrl

        // openDrawer returns 1 when it had to commit a new fragment. Commits run asynchronously,
        // so a second call after delayLaunch finds the tagged fragment and takes the show branch.
        findViewById<RadiusFrameLayout>(R.id.rflChangeLayer).setOnClickListener {
            val layout = findViewById<DrawerLayout>(R.id.collection_drawerLayout)
            val manager = supportFragmentManager
            val flag = openDrawer(layout, 0, R.id.flDrawer, manager)
            if (flag == 1) {
                mViewModel.delayLaunch {
                    val layout2 = findViewById<DrawerLayout>(R.id.collection_drawerLayout)
                    openDrawer(layout2, 0, R.id.flDrawer, supportFragmentManager)
                }
            }
        }
    }

    /**
     * @return 1-新添加了抽屉Fragment, 0-其他情况
     */
    fun openDrawer(
        drawerLayout: DrawerLayout,
        openType: Int,
        container: Int,
        fragmentManager: FragmentManager
    ): Int {
        // Each openType gets one CollectionDrawerFragment, created on first use and reused
        // afterwards.
        var fragment = drawerFragments[openType]
        if (fragment == null) {
            fragment = CollectionDrawerFragment(openType)
            drawerFragments[openType] = fragment
        }
        var flag = 0
        // The tag joins container id and openType as text, so an id of 7 and type 0 give "70".
        val taggedFragment = fragmentManager.findFragmentByTag("$container$openType")
        drawerLayout.openDrawer(Gravity.RIGHT)
        if (taggedFragment == null) {
            // Replaces the container only if the cached fragment is not yet in the manager; flag 1
            // tells the caller to call again.
            if (!fragmentManager.fragments.contains(fragment)) {
                fragmentManager.beginTransaction()
                    .replace(container, fragment, "$container$openType")
                    .commit()
                flag = 1
            }
        } else {
            // Every other cached drawer fragment is hidden, each in its own commit, before the
            // tagged one is shown.
            for (entry in drawerFragments) {
                if (entry.key != openType) {
                    fragmentManager.beginTransaction().hide(entry.value).commit()
                }
            }
            fragmentManager.beginTransaction().show(taggedFragment).commit()
        }
        return flag
    }

    /**
     * Keyed by openType; initialized at construction, so openDrawer can use it even though it is
     * declared later.
     */
    private val drawerFragments: MutableMap<Int, Fragment> = mutableMapOf()

    private fun addMaps() {
        val key = MapType.MAPVECTOR.tag
        val mapFragment = BaseFunctionMapFragment()
        val viewModelClass = mViewModel.javaClass
        val bundle = Bundle()
        // The fragment receives the view model's class, the start coordinates and the raw JSON and
        // extraParam strings.
        bundle.putSerializable("viewModelClass", viewModelClass)
        bundle.putDouble("x", x)
        bundle.putDouble("y", y)
        bundle.putString("jsonObject", dataJson)
        bundle.putString("extraParam", extraParam)
        mapFragment.arguments = bundle
        // Only the vector map is cached, under MAPVECTOR's tag.
        mapCache[key] = mapFragment
        supportFragmentManager.beginTransaction().replace(R.id.flMapContainer, mapFragment).commit()
    }

    private fun startLocation() {
        mViewModel.startLocation()
    }

    private fun changeMap(type: MapType) {

    }

}
