/*
 * Tabbed screen whose tab labels come from R.array.approvalDataType, with each tab an
 * ApprovalCancelListFragment built from the launch extras. openApprovalCancelList packs those
 * extras, and initView reads them into fields before super.initView runs. Search and clear
 * requests from the base class go to the fragment of the current tab.
 */
package com.galsafen.collectiontools_pgis.module.my.approval.list

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import com.aries.ui.view.title.TitleBarView
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.databinding.ActivitySubtypeVerifyBinding
import com.galsafen.collectiontools_pgis.module.verify.SearchFragmentListActivity
import com.galsafen.library.base.BaseViewModel

class CancelDataListActivity : SearchFragmentListActivity<BaseViewModel, ActivitySubtypeVerifyBinding>(R.array.approvalDataType)  {


    private lateinit var layerId: String
    private lateinit var layerName: String
    private lateinit var layerIcon: String
    private var kind: Int =0
    private var tctb: String? = null
    private var taskId: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        taskId = intent.getStringExtra("taskId")
        tctb = intent.getStringExtra("tctb")
        // !! throws if the extra is missing; openApprovalCancelList always sets it.
        layerName = intent.getStringExtra("layerName")!!
        layerIcon = intent.getStringExtra("layerIcon")!!
        layerId = intent.getStringExtra("layerId")!!
        // kind falls back to 1 when the extra is absent.
        kind = intent.getIntExtra("kind",1)
        super.initView(savedInstanceState)
        // Runs after super.initView and turns off swiping between tab pages.
        viewPager.isUserInputEnabled = false
    }

    override fun getTabFragment(position: Int): Fragment {
        // Each tab gets its position as index; a null taskId or tctb is passed as an empty string.
        return ApprovalCancelListFragment.newInstance(position,taskId?:"",tctb?:"",layerId,layerName,layerIcon,kind)
    }

    override fun setTitleBar(titleBar: TitleBarView) {
        // The main title is the caller's title with a fixed suffix appended.
        titleBar.setTitleMainText(intent.getStringExtra("title").plus("注销审核"))
    }
    override fun clearSearchResult() {
        // The cast holds because getTabFragment builds only this fragment type.
        val fragment = currentFragment as ApprovalCancelListFragment
        fragment.clearSearchResult()
    }

    /**
     * currentIndex is not used; the current fragment already belongs to its own tab.
     */
    override fun search(query: String, currentIndex: Int) {
        val fragment = currentFragment as ApprovalCancelListFragment
        fragment.search(query) // 网络搜索
    }


    companion object{

        /**
         * Every extra is a String except kind, which initView reads as an Int.
         */
        fun openApprovalCancelList(activity: AppCompatActivity, title: String, taskId:String, tctb:String, layerId: String, layerName: String, layerIcon: String, kind:Int,extraParam:String) {
            val intent = Intent(activity,CancelDataListActivity::class.java).apply {
                putExtra("title", title)
                putExtra("taskId", taskId)
                putExtra("tctb", tctb)
                putExtra("layerId", layerId)
                putExtra("layerName", layerName)
                putExtra("layerIcon", layerIcon)
                putExtra("kind", kind)
                putExtra("extraParam", extraParam)
            }
            activity.startActivity(intent)
        }


    }
}
