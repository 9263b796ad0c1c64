/*
 * Hosts a map screen for collecting a record for one task layer: it shows the device fix, an
 * optional collection-range polygon and nearby layer points, then hands a chosen location to the
 * collection form. Extras written by startCollection fill the layer and task fields in initView,
 * which also copies the layer into BaseFunctionMapViewModel's shared fields. When type is "点" the
 * camera target is reverse geocoded; otherwise a FreeArea overlay collects taps that are projected
 * to map coordinates, converted to WGS84 and serialised before the same reverse geocoding. The
 * geocoder callback fills xzqhdm, dz and mapCenterPoint and only then calls
 * startCollectionActivity. A bottom gallery lists earlier records and reopens them in the form.
 */
package com.galsafen.collectiontools_pgis.module.collect

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.RecyclerView

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdate
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.MapView
import com.amap.api.maps.MapsInitializer
import com.amap.api.maps.model.CameraPosition
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MyLocationStyle
import com.amap.api.maps.model.PolygonOptions
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.ServiceSettings
import com.amap.api.services.geocoder.GeocodeResult
import com.amap.api.services.geocoder.GeocodeSearch
import com.amap.api.services.geocoder.RegeocodeQuery
import com.amap.api.services.geocoder.RegeocodeResult
import com.aries.ui.view.radius.RadiusFrameLayout
import com.aries.ui.view.radius.RadiusLinearLayout
import com.aries.ui.view.title.TitleBarView
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.databinding.ActivityNewCollectBinding
import com.galsafen.collectiontools_pgis.extra.AnimationAdapter
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.collect.gallery.GalleryAdapter
import com.galsafen.collectiontools_pgis.module.collect.plotting.DrawEntity
import com.galsafen.collectiontools_pgis.module.collect.plotting.FreeArea
import com.galsafen.collectiontools_pgis.module.collect.plotting.ScreenLocationImp
import com.galsafen.collectiontools_pgis.module.form.FormActivityWithFragment
import com.galsafen.collectiontools_pgis.module.form.cache.HistoryEntity
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapFragment
import com.galsafen.collectiontools_pgis.module.map.BaseFunctionMapViewModel
import com.galsafen.collectiontools_pgis.module.map.BaseMapFunctionInteraction
import com.galsafen.collectiontools_pgis.module.map.MapType
import com.galsafen.collectiontools_pgis.module.map.Point
import com.galsafen.collectiontools_pgis.module.my.Cjfw
import com.galsafen.collectiontools_pgis.module.my.history.subtype.SubtypeHistoryListActivity1
import com.galsafen.collectiontools_pgis.module.verify.subtype.SubtypeListActivity
import com.galsafen.collectiontools_pgis.utils.MapUtils
import com.galsafen.collectiontools_pgis.utils.Util
import com.galsafen.collectiontools_pgis.widget.CollectGuideView
import com.galsafen.collectiontools_pgis.widget.GuideHighlightView
import com.galsafen.libcommon.bus.LiveDataBus
import com.yarolegovich.discretescrollview.DiscreteScrollView
import com.yarolegovich.discretescrollview.transform.ScaleTransformer

import org.json.JSONObject

class NewCollectActivity : BaseActivity<CollectViewModel, ActivityNewCollectBinding>(R.layout.activity_new_collect) {
  // 声明AMapLocationClient类对象
  lateinit var mLocationClient: AMapLocationClient

  lateinit var aMap: AMap

  //标记首次进入地图时定位到的位置
  private var isFirst = true
  /**
   * Last successful fix, or null until one arrives; the locate button and the point flow read it.
   */
  var aMapLocation: AMapLocation? = null
  private var freeArea: FreeArea? = null
  lateinit var fragmentManager: FragmentManager
  private lateinit var taskId: String
  private var taskName: String = ""
  private var layerId: String = ""
  private var layerName: String = ""
  private var layerIcon: String = ""
  /**
   * Set from the ISPOILAYER extra: true gives 0, false or missing gives 1.
   */
  private var kind = 0//0是点 1是其他
  /**
   * Administrative code and address sent to the form; first taken from the fix, then overwritten
   * by the reverse geocode result.
   */
  private var xzqhdm: String = ""
  private var dz: String = ""
  private var tctb: String = ""
  private var type: String = ""
  private var cjfw: String = ""

  private var currentMapType = MapType.MAPVECTOR

  private lateinit var geocoderSearch: GeocodeSearch
  /**
   * Serialised coordinate string from the last finished drawing, sent to the form as "regon";
   * stays "" until a drawing completes.
   */
  private var selectedLatLng = ""

  companion object {
    /**
     * Builds the launch intent from its arguments, which are written under the Extra keys that
     * initView reads back.
     */
    fun startCollection(
      activity: Activity,
      layerId: String,
      layerName: String,
      layerIcon: String?,
      taskId: String,
      taskName: String = "",
      cjfw: String = "",
      isPOILayer: Boolean = false,
      isCheckTask: Boolean = false,
      tctb: String = "",
      type: String = ""
    ) {
      val intent = Intent(activity, NewCollectActivity::class.java).apply {
        putExtra(Extra.LAYERNAME.extraName, layerName)
        putExtra(Extra.LAYERID.extraName, layerId)
        putExtra(Extra.LAYERICON.extraName, layerIcon)
        putExtra(Extra.TASKID.extraName, taskId)
        putExtra(Extra.ISPOILAYER.extraName, isPOILayer)
        putExtra(Extra.TASKNAME.extraName, taskName)
        putExtra(Extra.ISCHECKTASK.extraName, isCheckTask)
        putExtra(Extra.TCTB.extraName, tctb)
        putExtra(Extra.TYPE.extraName, type)
        putExtra(Extra.CJFW.extraName, cjfw)
      }
      // 获取地图中心点
      var x = SPUtils.getInstance().getFloat(GlobalConstant.MAPCENTERX, GlobalConstant.MAPCENTERLON.toFloat())
      var y = SPUtils.getInstance().getFloat(GlobalConstant.MAPCENTERY, GlobalConstant.MAPCENTERLAT.toFloat())
      intent.putExtra("x", x.toDouble())
      intent.putExtra("y", y.toDouble())
      activity.startActivity(intent)
    }
  }

  /**
   * Each constant holds the intent key string; INFOID is declared but not written by
   * startCollection.
   */
  enum class Extra(var extraName: String) {
    LAYERID("layerId"),
    LAYERNAME("layerName"),
    ISPOILAYER("isPOILayer"),
    TASKID("taskId"),
    TASKNAME("taskName"),
    INFOID("infoId"),
    LAYERICON("layerIconUrl"),
    ISCHECKTASK("ISCHECKTASK"),
    TCTB("tctb"),
    TYPE("type"),
    CJFW("cjfw")
  }

  override fun initView(savedInstanceState: Bundle?) {

    // These consent calls come before the MapView, AMapLocationClient and GeocodeSearch below are
    // created, so each SDK part has consent recorded when it starts.
    MapsInitializer.updatePrivacyShow(this, true, true)
    MapsInitializer.updatePrivacyAgree(this, true)
    AMapLocationClient.updatePrivacyShow(this, true, true)
    AMapLocationClient.updatePrivacyAgree(this, true)
    ServiceSettings.updatePrivacyShow(this, true, true)
    ServiceSettings.updatePrivacyAgree(this, true)
    // 创建地图
    findViewById<MapView>(R.id.mapView).onCreate(savedInstanceState)
    // 获取地图句柄
    aMap = findViewById<MapView>(R.id.mapView).map
    // 获取定位服务句柄
    mLocationClient = AMapLocationClient(this)
    // 创建定位回调
    mLocationClient.setLocationListener(object : AMapLocationListener {
      override fun onLocationChanged(location: AMapLocation?) {
        // a failed fix (no permission, no signal) carries an error code and 0,0: the last good one stays
        if (location == null || location.errorCode != AMapLocation.LOCATION_SUCCESS) return
        aMapLocation = location
        // On the first good fix the camera moves to it at zoom 18, tilt 30 and bearing 0.
        if (isFirst) {
          isFirst = false
          aMapLocation?.let {
            val latitude = it.latitude
            val longitude = it.longitude
            val mCameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(
              CameraPosition(
                LatLng(
                  latitude,
                  longitude
                ), 18f, 30f, 0f
              )
            )
            aMap.moveCamera(mCameraUpdate)
          }
        }
      }
    })
    mLocationClient.startLocation()
    geocoderSearch = GeocodeSearch(this)
    geocoderSearch.setOnGeocodeSearchListener(object : GeocodeSearch.OnGeocodeSearchListener {
      // Loading is dismissed and the title text reset before the result is checked, so a failed
      // search still clears the spinner.
      override fun onRegeocodeSearched(result: RegeocodeResult?, rCode: Int) {
        mViewModel.uiController.dismissLoading.postValue(null)
        setTitleBarRightText("更新向导")
        if (result != null) {
          // Only a result with code 1000, the search service's success code, and a non-null
          // formatted address goes on to open the form.
          if (rCode == 1000) {
            if (result.regeocodeAddress != null
              && result.regeocodeAddress.formatAddress != null
            ) {
              val addressName = result.regeocodeAddress
                .formatAddress
              val latLng = LatLng(
                result.regeocodeQuery.point.latitude,
                result.regeocodeQuery.point.longitude
              )

              val array = MapUtils.gcj02_To_Gps84(latLng.latitude, latLng.longitude)
              mViewModel.mapCenterPoint = Point(array[1], array[0])
              xzqhdm = result.regeocodeAddress.adCode
              dz = result.regeocodeAddress.formatAddress
              startCollectionActivity(this@NewCollectActivity)
            }
          }
        }
      }

      override fun onGeocodeSearched(result: GeocodeResult?, rCode: Int) {
      }

    })
    // 自定义定位小蓝点
    val myLocationStyle =  //定位一次，且将视角移动到地图中心点。
      MyLocationStyle()
    myLocationStyle.interval(2000) //设置连续定位模式下的定位间隔，只在连续定位模式下生效，单次定位模式下不会生效。单位为毫秒。
    myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE)
    aMap.myLocationStyle = myLocationStyle // 设置定位蓝点的Style
    aMap.uiSettings.isMyLocationButtonEnabled = false
    aMap.isMyLocationEnabled = false // 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
    // 缩放按钮
    val mUiSettings = aMap.uiSettings //实例化UiSettings类对象
    mUiSettings.isZoomControlsEnabled = false


    fragmentManager = supportFragmentManager
    // The task id extra is required: a launch without it throws here. startCollection always
    // writes it.
    taskId = intent.getStringExtra(Extra.TASKID.extraName)!!
    taskName = intent.getStringExtra(Extra.TASKNAME.extraName) ?: ""
    kind = if (intent.getBooleanExtra(Extra.ISPOILAYER.extraName, false)) 0 else 1
    layerId = intent.getStringExtra(NewCollectActivity.Extra.LAYERID.extraName) ?: ""
    layerName = intent.getStringExtra(NewCollectActivity.Extra.LAYERNAME.extraName) ?: ""
    layerIcon = intent.getStringExtra(NewCollectActivity.Extra.LAYERICON.extraName) ?: ""
    tctb = intent.getStringExtra(NewCollectActivity.Extra.TCTB.extraName) ?: ""
    type = intent.getStringExtra(NewCollectActivity.Extra.TYPE.extraName) ?: ""
    cjfw = intent.getStringExtra(Extra.CJFW.extraName) ?: ""
    // the layer drawer lists and checks the current layer from these
    BaseFunctionMapViewModel.layerId = layerId
    BaseFunctionMapViewModel.layerName = layerName
    BaseFunctionMapViewModel.layerIconUrl = layerIcon
    BaseFunctionMapViewModel.selectLayerId = layerId
    BaseFunctionMapViewModel.isPoiLayer = kind == 0
    // A blank cjfw draws nothing; JSON that Gson cannot parse is caught and logged, and the screen
    // continues without the range polygon.
    if (cjfw.isNotBlank()) {
      try {
        val fw = Gson().fromJson(cjfw, Cjfw::class.java)
        addCjfwToMap(fw.getLatlngs())
      } catch (e: Exception) {
        e.printStackTrace()
      }
    }



    mViewModel.taskId = taskId
    findViewById<TitleBarView>(R.id.baseTitleBar)
      .setTitleMainText(taskName)
      .addLeftAction(findViewById<TitleBarView>(R.id.baseTitleBar).ImageAction(R.drawable.ic_back, object : View.OnClickListener {
        override fun onClick(v: View) {
          onBackPressed()
        }
      }))
    setTitleBarRightText("更新向导")

    // 初始化监听
    initListener()

    // livedata
    registerLiveData()
    // the chosen layer's points around the camera centre (WGS84), searched and drawn as on the record map;
    // observed once (a repeated search's late reply could bring back the layer chosen before)
    mViewModel.createMarkIcon(this)
    BaseFunctionMapFragment.observeAroundMarkers(this, aMap, mViewModel)
    // On each drawer close the camera centre is converted to WGS84, the search layer is cleared
    // through a sticky event and nearby points are searched again; registerLiveData adds a second
    // observer on the same key that closes the drawer.
    LiveDataBus.instance.with<String>(GlobalConstant.CLOSEDRAWER)
      .observe(this, Observer<String> {
        val centre = MapUtils.gcj02_To_Gps84(aMap.cameraPosition.target.latitude, aMap.cameraPosition.target.longitude)
        mViewModel.mapCenterPoint = Point(centre[1], centre[0])
        LiveDataBus.instance.with<Boolean>(GlobalConstant.CLEARSEARCHLAYER).postStickData(true)
        mViewModel.searchAround()
      })

    // 初始化画多边形控件
    initFreeArea()

    // 初始化向导
    initGuideView();
  }

  /**
   * The points are added in list order; with an empty list the polygon has no vertices.
   */
  private fun addCjfwToMap(data: List<LatLng>) {
    val polygonOptions = PolygonOptions()
    polygonOptions.add(*data.toTypedArray())
    //自定义多边形的画笔样式
    polygonOptions.strokeWidth(4f) // 多边形的边框
      .strokeColor(0x881485EE.toInt()) // 边框颜色
      .fillColor(0x331485EE) // 多边形的填充色
    aMap.addPolygon(polygonOptions)
  }


  override fun onResume() {
    super.onResume()
    // The MapView needs these lifecycle calls forwarded to create, show, pause and free its map.
    findViewById<MapView>(R.id.mapView).onResume()
  }

  override fun onPause() {
    super.onPause()
    findViewById<MapView>(R.id.mapView).onPause()
  }


  override fun onDestroy() {
    super.onDestroy()
    findViewById<MapView>(R.id.mapView).onDestroy()
    // stops locating and drops the listener that holds this screen
    mLocationClient.onDestroy()
  }

  private fun initGuideView() {
    // The guide starts hidden and is shown only from the title's "更新向导" action; its six entries
    // highlight the buttons in the order listed.
    findViewById<CollectGuideView>(R.id.guideView).hide()
    findViewById<CollectGuideView>(R.id.guideView).setGuideViews(
      listOf(
        GuideHighlightView.GuideView(
          findViewById<RadiusFrameLayout>(R.id.rflChangeMapType),
          GuideHighlightView.GuideView.TYPE_CIRCLE,
          "切换地图加载模式",
          GuideHighlightView.GuideView.POSITION_LEFT
        ),
        GuideHighlightView.GuideView(
          findViewById<RadiusFrameLayout>(R.id.rflLayerCollectionHistory),
          GuideHighlightView.GuideView.TYPE_CIRCLE,
          "查看已采集的坐标点数据",
          GuideHighlightView.GuideView.POSITION_LEFT
        ),
        GuideHighlightView.GuideView(
          findViewById<RadiusFrameLayout>(R.id.rflLayerCheckList),
          GuideHighlightView.GuideView.TYPE_CIRCLE,
          "异常数据核对",
          GuideHighlightView.GuideView.POSITION_LEFT
        ),
        GuideHighlightView.GuideView(
          findViewById<RadiusFrameLayout>(R.id.rflRefreshLocation),
          GuideHighlightView.GuideView.TYPE_CIRCLE,
          "定位当前位置",
          GuideHighlightView.GuideView.POSITION_RIGHT
        ),
        GuideHighlightView.GuideView(
          findViewById<RadiusLinearLayout>(R.id.rllOk),
          GuideHighlightView.GuideView.TYPE_RECT,
          "采集点位数据",
          GuideHighlightView.GuideView.POSITION_TOP
        ),
        GuideHighlightView.GuideView(
          findViewById<RadiusLinearLayout>(R.id.rllNext),
          GuideHighlightView.GuideView.TYPE_RECT,
          "查看上一条采集数据",
          GuideHighlightView.GuideView.POSITION_TOP
        ),
      )
    )
  }


  /**
   * Mirrors the title's right text, because the right-text click listener chooses its action from
   * this value.
   */
  private var titleRightText = ""
  private fun setTitleBarRightText(text: String) {
    findViewById<TitleBarView>(R.id.baseTitleBar).setRightText(text)
    titleRightText = text
  }

  private fun initListener() {
    findViewById<TitleBarView>(R.id.baseTitleBar).setOnRightTextClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        // "更新向导" opens the guide; any other text, which is "完成" while drawing, finishes the drawn
        // area and hides the drawing layer.
        when (titleRightText) {
          "更新向导" -> findViewById<CollectGuideView>(R.id.guideView).show()
          else -> {
            freeArea?.completeSelectedArea(2)
            findViewById<FrameLayout>(R.id.fl_layout).visibility = View.INVISIBLE
          }
        }
      }

    })
    findViewById<View>(R.id.rflRefreshLocation).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        // 当前定位点
        if (aMapLocation == null) {
          ToastUtils.showShort("未获取到当前位置信息")
        } else {
          aMapLocation?.let {
            val latitude = it.latitude
            val longitude = it.longitude
            val mCameraUpdate: CameraUpdate = CameraUpdateFactory.newCameraPosition(
              CameraPosition(
                LatLng(
                  latitude,
                  longitude
                ), 18f, 30f, 0f
              )
            )
            aMap.moveCamera(mCameraUpdate)
          }
        }
      }
    })
    findViewById<View>(R.id.rflChangeMapType).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        val openDrawer = BaseMapFunctionInteraction.openDrawer(
          findViewById<DrawerLayout>(R.id.collection_drawerLayout),
          0, R.id.flDrawer, fragmentManager
        )
        // When the first openDrawer call returns 1, the same call is repeated later through
        // mViewModel.delayLaunch.
        if (openDrawer == 1) {
          mViewModel.delayLaunch {
            BaseMapFunctionInteraction.openDrawer(
              findViewById<DrawerLayout>(R.id.collection_drawerLayout),
              0, R.id.flDrawer, fragmentManager
            )
          }
        }
      }
    })
    findViewById<View>(R.id.rflChangeLayer).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        // The same helper as the map-type button, but with index 1 instead of 0.
        BaseMapFunctionInteraction.openDrawer(
          findViewById<DrawerLayout>(R.id.collection_drawerLayout),
          1, R.id.flDrawer, fragmentManager
        )
      }
    })
    // 采集历史记录
    findViewById<View>(R.id.rflLayerCollectionHistory)
      .setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
          // Type and taskName travel to the history list as one JSON string next to the separate
          // taskName, taskId and tctb arguments.
          val jsonObject =
            JSONObject()
          jsonObject.put("type", type)
          jsonObject.put("taskName", taskName)
          SubtypeHistoryListActivity1.openSubtypeList(
            this@NewCollectActivity,
            taskName,
            taskId,
            tctb,
            jsonObject.toString()
          )
        }
      })
    // 图层核对列表
    findViewById<View>(R.id.rflLayerCheckList).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        val jsonObject =
          JSONObject()
        jsonObject.put("type", type)
        jsonObject.put("taskName", taskName)
        SubtypeListActivity.startSubtypeListActivity(
          this@NewCollectActivity,
          taskName, taskId, layerName, layerId, layerIcon, kind, tctb, jsonObject.toString()
        )
      }
    })
    // 采集点
    findViewById<RadiusLinearLayout>(R.id.rllOk).setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        // Only type "点" collects at once; any other type shows the drawing layer and switches the
        // title to "完成".
        if (type == "点") {
          findViewById<FrameLayout>(R.id.fl_layout).visibility = View.INVISIBLE
          // Address and code from the last fix are kept only as fallbacks; a successful reverse
          // geocode replaces them.
          aMapLocation?.adCode?.let {
            xzqhdm = it
          }
          aMapLocation?.address?.let {
            dz = it
          }

          aMapLocation?.let {
            mViewModel.mapCenterPoint = Point(it.longitude, it.latitude)
          }
          // The camera target, not the device fix, is searched within 100 m; the callback then
          // replaces mapCenterPoint with this target in WGS84.
          val mLatlng: LatLng = aMap.cameraPosition.target
          val latLonPoint =
            LatLonPoint(mLatlng.latitude, mLatlng.longitude)
          val query = RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP)
          geocoderSearch.getFromLocationAsyn(query)
          mViewModel.uiController.showLoading.postValue("正在计算...")
        } else {
          findViewById<FrameLayout>(R.id.fl_layout).visibility = View.VISIBLE
          setTitleBarRightText("完成")
        }
      }
    })
    findViewById<RadiusLinearLayout>(R.id.rllNext)
      .setOnClickListener(object : View.OnClickListener {
        override fun onClick(v: View) {
          checkNextData(this@NewCollectActivity)
        }
      })
  }

  //绘制区域
  private fun initFreeArea() {
    // Each call rebuilds the drawing layer from scratch and leaves it hidden until the collect
    // button shows it again.
    findViewById<FrameLayout>(R.id.fl_layout).visibility = View.INVISIBLE
    freeArea = FreeArea(this, object : ScreenLocationImp {
      // drawEntity must not be null. Each tapped screen pixel is projected to a map LatLng and
      // converted to WGS84 as [lon,lat]. For "面" with taps A,B,C the string is
      // [[[A],[B],[C],[A]]]; for any other type it is [[A],[B],[C]]. An empty list leaves it "".
      override fun getScreenLocation(drawEntity: DrawEntity?) {
        val list: List<PointF>? = drawEntity!!.list
        val listLatLng: MutableList<LatLng> = ArrayList()
        val sbLatLng = StringBuilder()
        var latLonPoint: LatLonPoint? = null
        if (list != null && list.size > 0) {
          Log.e("plotting", "activity 中的数据  getScreenLocation: " + list.size + "shuju " + list.toString())
          if (type == "面") {
            sbLatLng.append("[")
          }
          sbLatLng.append("[")
          for (i in list.indices) {
            val mLatlng = aMap.projection.fromScreenLocation(
              android.graphics.Point(
                list[i].x.toInt(), list[i].y.toInt()
              )
            )
            listLatLng.add(mLatlng)
            // Only the first tap becomes the reverse geocoding point; with no taps it stays null.
            if (i == 0) {
              latLonPoint = LatLonPoint(mLatlng.latitude, mLatlng.longitude)
            }

            //gcj02_To_Gps84这里转换坐标系，将高德坐标转换为wgs84专用经纬度
            val array = MapUtils.gcj02_To_Gps84(mLatlng.latitude, mLatlng.longitude)
            sbLatLng.append("[")
            sbLatLng.append(array[1])
            sbLatLng.append(",")
            sbLatLng.append(array[0])
            sbLatLng.append("]")
            if (i < list.size - 1) {
              sbLatLng.append(",")
            }

          }


          if (type == "面") { //面需要闭合
            sbLatLng.append(",")
            val mLatlng = aMap.projection.fromScreenLocation(
              android.graphics.Point(
                list[0].x.toInt(), list[0].y.toInt()
              )
            )

            listLatLng.add(mLatlng)
            //gcj02_To_Gps84将高德坐标转换为wgs84专用经纬度
            val array = MapUtils.gcj02_To_Gps84(mLatlng.latitude, mLatlng.longitude)
            sbLatLng.append("[")
            sbLatLng.append(array[1])
            sbLatLng.append(",")
            sbLatLng.append(array[0])
            sbLatLng.append("]")
            sbLatLng.append("]")
          }
          sbLatLng.append("]")
        }
        selectedLatLng = sbLatLng.toString()
        val query = RegeocodeQuery(latLonPoint, 100f, GeocodeSearch.AMAP) // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        geocoderSearch.getFromLocationAsyn(query) // 设置异步逆地理编码请求

        mViewModel.uiController.showLoading.postValue("正在计算...")
        //添加绘制
        initFreeArea()
      }
    })
    // Old children are removed first, so repeated rebuilds don't stack overlays; the layer then
    // holds the FreeArea, a close button and a hint text.
    findViewById<FrameLayout>(R.id.fl_layout).removeAllViews()
    findViewById<FrameLayout>(R.id.fl_layout).addView(freeArea)

    val imageView = ImageView(this)
    val param = FrameLayout.LayoutParams(Util.dp2px(this, 45.0f), Util.dp2px(this, 45.0f))
    param.gravity = Gravity.LEFT
    imageView.layoutParams = param
    imageView.setPadding(Util.dp2px(this, 10.0f), Util.dp2px(this, 10.0f), Util.dp2px(this, 10.0f), Util.dp2px(this, 10.0f))
    imageView.setImageResource(R.drawable.ic_dialog_close)
    imageView.setOnClickListener(object : View.OnClickListener {
      // Closing cancels the drawing: the layer hides, the title goes back to "更新向导" and the
      // overlay is rebuilt empty.
      override fun onClick(v: View?) {
        findViewById<FrameLayout>(R.id.fl_layout).visibility = View.INVISIBLE
        setTitleBarRightText("更新向导")
        initFreeArea()
      }

    })
    findViewById<FrameLayout>(R.id.fl_layout).addView(imageView)


    val textView = TextView(this)
    val textParam = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    textParam.gravity = Gravity.CENTER_HORIZONTAL
    textParam.setMargins(0, Util.dp2px(this, 10.0f), 0, 0)
    textView.layoutParams = textParam
    textView.text = "多次选择点击地图可确定线、面范围。"
    textView.setTextColor(Color.parseColor("#CF0F0F"))
    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14.0f)
    findViewById<FrameLayout>(R.id.fl_layout).addView(textView)
  }

  /**
   * 图层修改监听
   */
  private fun registerLiveData() {
    // 图层修改
    LiveDataBus.instance.with<MapType>(GlobalConstant.CHANGEMAPTYPE)
      .observe(this,
        object : Observer<MapType> {
          override fun onChanged(mapType: MapType) {
            // The view model is told and the drawer closed on every event; the map is only
            // switched when the type differs from the current one.
            mViewModel.changeMapType(mapType)
            findViewById<DrawerLayout>(R.id.collection_drawerLayout).closeDrawer(Gravity.RIGHT)
            if (mapType === currentMapType)
              return
            // Only the enum name MAPSATELLITE selects satellite tiles; every other map type shows
            // the normal map.
            aMap.mapType = if (mapType.name == "MAPSATELLITE") AMap.MAP_TYPE_SATELLITE else AMap.MAP_TYPE_NORMAL
            BaseMapFunctionInteraction.hideFragment(fragmentManager)
            currentMapType = mapType
          }
        })
    // 选择图层后关闭抽屉
    LiveDataBus.instance.with<String>(GlobalConstant.CLOSEDRAWER)
      .observe(this, Observer<String> {
        findViewById<DrawerLayout>(R.id.collection_drawerLayout).closeDrawer(Gravity.RIGHT)
      })

  }

  /**
   * Reads taskId and mapCenterPoint from the activity's CollectViewModel; an empty task id or a
   * missing centre point shows a toast and opens nothing.
   */
  private fun startCollectionActivity(context: NewCollectActivity) {
    val viewModel: CollectViewModel = ViewModelProviders.of(context).get(
      CollectViewModel::class.java
    )

    val taskId = viewModel.taskId
    if (TextUtils.isEmpty(taskId)) {
      ToastUtils.showShort("任务id为空，请联系管理员核对")
      LogUtils.eTag("MyTaskListActivity", "任务id为空")
      return
    }
    if (viewModel.mapCenterPoint == null) {
      ToastUtils.showShort("未获取到你要取的点位信息，请移动地图重新确定")
      return
    }
    // 记录坐标和城市代码
    val json = JSONObject()
    json.put("xzqhdm", xzqhdm)
    json.put("dz", dz)
    json.put("regon", selectedLatLng)
    json.put("tctb", tctb)
    FormActivityWithFragment.openCollectionForm(
      context,
      taskId,
      viewModel.mapCenterPoint!!.wd,
      viewModel.mapCenterPoint!!.jd,
      "",
      defaultPoiEntity = json.toString()
    )
  }

  /**
   * Swaps the bottom bar for the history gallery, shows the loading state, then asks the view
   * model for data, which arrives through galleryHistoryData.
   */
  private fun checkNextData(context: NewCollectActivity) {
    val animIn = AnimationUtils.loadAnimation(context, R.anim.collection_bottom_fade_in)
    // fillAfter keeps each view at its last animation frame until visibility is changed and the
    // animation cleared.
    animIn.fillAfter = true
    val animOut = AnimationUtils.loadAnimation(context, R.anim.collection_bottom_fade_out)
    animOut.fillAfter = true
    val gallery = context.findViewById<FrameLayout>(R.id.galleryContainer)
    val rlBottomContainer = context.findViewById<RelativeLayout>(R.id.rlBottomContainer)
    gallery.clearAnimation()
    gallery.invalidate()
    gallery.visibility = View.VISIBLE
    gallery.startAnimation(animIn)
    rlBottomContainer.startAnimation(animOut)
    val ivClose = gallery.findViewById<ImageView>(R.id.ivClose)
    ivClose.visibility = View.VISIBLE
    ivClose.setOnClickListener(object : View.OnClickListener {
      override fun onClick(v: View) {
        closeGallery(this@NewCollectActivity)
      }
    })
    val loadingContainer = gallery.findViewById<RelativeLayout>(R.id.loadingContainer)
    loadingContainer.visibility = View.VISIBLE
    val emptyContainer =
      gallery.findViewById<RelativeLayout>(R.id.emptyContainer)
        .apply {
          visibility = View.GONE
          findViewById<TextView>(R.id.tv_no_data).apply {
            text = context.getString(R.string.noDataForThisDevice)
            setTextColor(Color.parseColor("#3CBCA3"))
          }
          findViewById<ImageView>(R.id.iv_no_data).apply {
            setColorFilter(Color.parseColor("#3CBCA3"))
          }
        }

    val galley = gallery.findViewById<DiscreteScrollView>(R.id.galley)
    galley.visibility = View.GONE
    val viewModel =
      ViewModelProvider(context).get(CollectViewModel::class.java)
    // 设置画廊的数据
    if (galley.adapter == null) {
      galley.setSlideOnFling(true)
      galley.setItemTransformer(
        ScaleTransformer.Builder()
          .setMinScale(0.8f)
          .build()
      )
      galley.setItemTransitionTimeMillis(150)
      galley.adapter = GalleryAdapter(null).apply {
        setOnItemChildClickListener { adapter, _, position ->
          val historyEntity = adapter.data[position] as HistoryEntity
          val json = JSONObject()
          json.put("gis_x", historyEntity.lon)
          json.put("gis_y", historyEntity.lat)
          json.put("dz", historyEntity.addressName)
          json.put("tctb", tctb)
          FormActivityWithFragment.openCollectionForm(
            context,
            historyEntity.taskId!!,
            historyEntity.lat,
            historyEntity.lon,
            historyEntity.id,
            isHistory = true, defaultPoiEntity = json.toString()
          )
        }
      }
      galley.addOnItemChangedListener { _: RecyclerView.ViewHolder?, position: Int ->
        if (galley.scrollState == RecyclerView.SCROLL_STATE_IDLE) {
          val gallerAdapter = galley.adapter as GalleryAdapter
          LiveDataBus.instance
            .with<HistoryEntity>(
              GlobalConstant.GALLERYSCROLL
            )
            .postStickData(gallerAdapter.getItem(position)!!)
        }
      }
    }
    val gallerAdapter = galley.adapter as GalleryAdapter
    // Old items are cleared so a reopened gallery doesn't show stale records while loading.
    gallerAdapter.setNewData(null)
    // 观察
    if (!viewModel.galleryHistoryData.hasObservers()
      && !viewModel.galleryHistoryData.hasActiveObservers()
    ) {
      viewModel.galleryHistoryData
        .observe(context, object : Observer<List<HistoryEntity>> {
          override fun onChanged(historyList: List<HistoryEntity>) {
            if (historyList.isEmpty()) {
              // 显示无数据
              loadingContainer.visibility = View.GONE
              emptyContainer.visibility = View.VISIBLE
            } else {
              // 显示数据
              loadingContainer.visibility = View.GONE
              galley.visibility = View.VISIBLE
              gallerAdapter.setNewData(historyList)
              // 延时后向前滚动一项，触发OnItemChangedListener
              galley.postDelayed(Runnable {
                try {
                  // After 200 ms the gallery scrolls one item back to fire OnItemChangedListener;
                  // at item 0 the target -1 is clamped to 0, so it scrolls to itself.
                  var pos = galley.currentItem - 1
                  if (pos < 0) {
                    pos = 0
                  }
                  galley.smoothScrollToPosition(pos)
                } catch (e: java.lang.Exception) {
                  e.printStackTrace()
                }
              }, 200)
            }
          }
        })
    }
    viewModel.getGalleryData()
    // When the bottom bar's fade-out ends, the bar is hidden; the gallery's loading state was set
    // above, and data that came first stays shown.
    animOut.setAnimationListener(object : AnimationAdapter() {
      override fun onAnimationEnd(animation: Animation) {
        rlBottomContainer.clearAnimation()
        rlBottomContainer.invalidate()
        rlBottomContainer.visibility = View.GONE
      }
    })

  }

  /**
   * Reverses checkNextData: the bar fades in, the gallery fades out and the point highlight is
   * cleared through a sticky CLEARPOIPOINT event.
   */
  private fun closeGallery(context: NewCollectActivity) {
    val showAnim = AnimationUtils.loadAnimation(context, R.anim.collection_bottom_fade_in)
    showAnim.fillAfter = true
    val hideAnim = AnimationUtils.loadAnimation(context, R.anim.collection_bottom_fade_out)
    hideAnim.fillAfter = true
    val gallery = context.findViewById<FrameLayout>(R.id.galleryContainer)
    val rlBottomContainer = context.findViewById<RelativeLayout>(R.id.rlBottomContainer)
    rlBottomContainer.clearAnimation()
    rlBottomContainer.invalidate()
    rlBottomContainer.visibility = View.VISIBLE
    gallery.startAnimation(hideAnim)
    rlBottomContainer.startAnimation(showAnim)
    LiveDataBus.instance
      .with<Boolean>(GlobalConstant.CLEARPOIPOINT)
      .postStickData(true)
    hideAnim.setAnimationListener(object : AnimationAdapter() {
      // Visibility is set to GONE only after the fade ends, after clearing the kept last frame, so
      // the exit animation stays visible.
      override fun onAnimationEnd(animation: Animation) {
        gallery.clearAnimation()
        gallery.invalidate()
        gallery.visibility = View.GONE
        val galley = gallery.findViewById<DiscreteScrollView>(R.id.galley)
        galley.visibility = View.GONE
      }
    })
  }
}
