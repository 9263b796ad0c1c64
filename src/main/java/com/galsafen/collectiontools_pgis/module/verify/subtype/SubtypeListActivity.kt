/*
 * Shows one verify task as swipeable tabs, labelled from R.array.verifyType, each holding a
 * SubtypeListFragment. startSubtypeListActivity packs the task and layer details into intent
 * extras. initView reads them back and then watches two sources: count events from LiveDataBus,
 * which relabel tabs, and the view model's import check, which can raise a blocking alert. The
 * title bar's map button and search calls forward the same details to the map screen or to the
 * current fragment.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2

import com.aries.ui.view.title.TitleBarView
import com.aries.ui.widget.alert.UIAlertDialog
import com.blankj.utilcode.util.ActivityUtils
import com.google.android.material.tabs.TabLayout
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.databinding.ActivitySubtypeVerifyBinding
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.verify.DataOnMapType
import com.galsafen.collectiontools_pgis.module.verify.SearchFragmentListActivity
import com.galsafen.collectiontools_pgis.module.verify.SubtypeDataCount
import com.galsafen.collectiontools_pgis.module.verify.subtype.map.SubtypeVerifyOnMapActivity
import com.galsafen.libcommon.bus.LiveDataBus

class SubtypeListActivity :
    SearchFragmentListActivity<SubtypeLisActivitytViewModel, ActivitySubtypeVerifyBinding>(
        R.array.verifyType
    ) {

    private var layerName: String? = null   //图层名称
    private var layerId: String? = null   //图层id
    private var layerIcon: String? =null  //图层图标
    private lateinit var verifyId:String
    private var titleName:String? = null
    private var tctb: String? = null
    private var extraParam: String? = null //额外参数
    private var kind: Int = 1
    /**
     * titleName is read before super.initView, unlike the other extras, so it is already set for
     * anything super.initView reaches.
     */
    override fun initView(savedInstanceState: Bundle?) {
        titleName = intent.getStringExtra("titleName")
        super.initView(savedInstanceState)
        // The !! throws if the verifyId extra is missing, although startSubtypeListActivity
        // accepts a null verifyId.
        verifyId = intent.getStringExtra("verifyId")!!
        layerName = intent.getStringExtra("layerName")
        layerId = intent.getStringExtra("layerId")
        layerIcon = intent.getStringExtra("layerIcon")
        tctb = intent.getStringExtra("tctb")
        extraParam = intent.getStringExtra("extraParam")
        kind = intent.getIntExtra("kind", 1)
        // Each count event rewrites its tab's label, e.g. index 1 with count 5 becomes the tab
        // title plus "\n(5条)". The code requires the index to exist and the tab's custom view to
        // be a TextView.
        LiveDataBus.instance.with<SubtypeDataCount>(GlobalConstant.GETSUBTYPECOUNT).observe(this, Observer {
            val tab = findViewById<TabLayout>(R.id.tabLayout).getTabAt(it.index)!!
            val tabTitle = tab.customView as TextView
            tabTitle.text = tabTitles[it.index] + "\n(" + it.count + "条)"
        })
        // Only a true value, meaning the task is not imported, shows the alert.
        mViewModel.isNotLoadingTask.observe(this, Observer {
            if (it) alert()
        })
    }

    /**
     * The dialog cannot be cancelled or dismissed by touching outside it, so its button is the
     * only way out, and that button also finishes this activity.
     */
    private fun alert() {
        UIAlertDialog.DividerIOSBuilder(ActivityUtils.getTopActivity())
            .setTitle("提醒").setMessage(getString(R.string.noVerifyData))
            .setCancelable(false).setCanceledOnTouchOutside(false)
            .setPositiveButton("知道了") { dialog, _ -> dialog.dismiss();finish() }.create().show()
    }


    companion object {
        fun startSubtypeListActivity(
            activity: Activity,
            titleName: String,
            verifyId: String?,
            layerName: String?,
            layerId: String?,
            layerIcon: String?,
            kind:Int?,
            tctb: String? = "",
            extraParam: String? = ""
        ) {
            val intent = Intent(activity, SubtypeListActivity::class.java).apply {
                this.putExtra("titleName",titleName)
                this.putExtra("verifyId",verifyId)
                this.putExtra("layerName",layerName)
                this.putExtra("layerIcon",layerIcon)
                this.putExtra("layerId",layerId)
                // A null kind is stored as a null extra, which getIntExtra reads back as the
                // default 1.
                this.putExtra("kind",kind)
                this.putExtra("tctb",tctb)
                this.putExtra("extraParam",extraParam)
            }

            activity.startActivity(intent)
        }
    }

    /**
     * Each tab gets its position plus the same task and layer extras that initView read.
     */
    override fun getTabFragment(position: Int): Fragment {
        return SubtypeListFragment.newInstance(
            position,
            verifyId,
            layerName,
            layerId,
            layerIcon,
            kind,
            tctb,
            extraParam
        )
    }

    override fun loadData() {
        super.loadData()
    }

    /**
     * A null tctb is sent as "", and a null title as "未知检查任务". Tab 0 opens the map with VERIFY
     * data; any other tab opens it with ABNORMAL data.
     */
    override fun setTitleBar(titleBarView: TitleBarView) {
        titleBarView.setTitleMainText(titleName).setRightText("地图").setOnRightTextClickListener {
            SubtypeVerifyOnMapActivity.startVerifyOnMap(
                this,
                verifyId,
                tctb?:"",
                titleName?:"未知检查任务",
                if (currentTab == 0) DataOnMapType.VERIFY else DataOnMapType.ABNORMAL,
                layerName,
                layerId,
                layerIcon,
                kind
            )
        }
    }

    override fun getPageChangeCallback(): ViewPager2.OnPageChangeCallback {
        return object : ViewPager2.OnPageChangeCallback() {
            @SuppressLint("RestrictedApi")
            override fun onPageSelected(position: Int) {
                // The right-hand map text stays visible on pages 0 and 2 and is hidden on other
                // pages. INVISIBLE keeps its space in the title bar layout.
                if (position == 0 || position == 2)
                    (findViewById<View>(R.id.titleBar) as TitleBarView).getLinearLayout(Gravity.RIGHT).visibility =
                        View.VISIBLE
                else
                    (findViewById<View>(R.id.titleBar) as TitleBarView).getLinearLayout(Gravity.RIGHT).visibility =
                        View.INVISIBLE
            }
        }
    }

    /**
     * Assumes the current fragment is a SubtypeListFragment; the cast throws otherwise.
     */
    override fun clearSearchResult() {
       (currentFragment as SubtypeListFragment).clearSearchResult()
    }

    /**
     * currentIndex is not used; the query goes only to the visible fragment.
     */
    override fun search(query: String, currentIndex: Int) {
        (currentFragment as SubtypeListFragment).search(query)
    }

}
