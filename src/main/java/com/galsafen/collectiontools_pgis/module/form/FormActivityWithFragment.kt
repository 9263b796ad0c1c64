/*
 * Hosts CollectionFormFragment on a screen with a title bar and passes the form's launch options
 * through to it. openCollectionForm packs the options into Intent extras and starts this activity.
 * initView reads the extras back, builds the fragment and attaches it synchronously, then sets up
 * the title bar. The back button and activity results both go to the fragment, so the fragment
 * handles closing and results.
 */
package com.galsafen.collectiontools_pgis.module.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.aries.ui.view.title.TitleBarView
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BaseActivity
import com.galsafen.collectiontools_pgis.databinding.ActivityFromWithFragmentBinding
import com.galsafen.library.base.BaseViewModel
import kotlinx.coroutines.delay

class FormActivityWithFragment : BaseActivity<BaseViewModel, ActivityFromWithFragmentBinding>(
    R.layout.activity_from_with_fragment
) {


    companion object {
        /**
         * 打开采集表单
         * @param lat 纬度（wd）
         * @param lon 经度（jd）
         * @param isHistory 是否属于历史数据 如果为true 则infoId不能为空
         * @param infoId 历史数据id
         * @param canEdit 是否可以编辑表单
         * @param localHistory 是否为本地历史数据采集 。
         * @param defaultPoiEntity 传给表单的默认POI字符串
         * @param id_b 传给表单的 id_b
         * @param id_c 传给表单的 id_c
         * @param canEditHistory 是否可以编辑历史
         **/
        fun openCollectionForm(
            activity: Activity,
            taskId: String,
            lat: Double?,
            lon: Double?,
            infoId: String?,
            canEdit: Boolean = true,
            isHistory: Boolean = false,
            localHistory: Boolean = false,
            defaultPoiEntity: String = "",
            id_b: String? = "",
            id_c: String? = "",
            canEditHistory: Boolean = false,
            title: String = "数据采集"
        ) {
            // A history form needs infoId to find its record, so a null or empty id throws here,
            // before any Intent is built.
            if (isHistory && TextUtils.isEmpty(infoId)) {
                throw IllegalArgumentException("you must know infoId")
            }
            val intent = Intent(activity, FormActivityWithFragment::class.java).apply {
                putExtra("taskId", taskId)
                putExtra("lat", lat)
                putExtra("lon", lon)
                putExtra("canEdit", canEdit)
                putExtra("infoId", infoId)
                putExtra("isHistory", isHistory)
                putExtra("localHistory", localHistory)//是否为本地历史数据采集
                putExtra("defaultPoiEntity", defaultPoiEntity)
                putExtra("id_b", id_b)
                putExtra("id_c", id_c)
                putExtra("canEditHistory", canEditHistory)
                putExtra("title", title)
            }
            activity.startActivity(intent)
        }
    }

    private lateinit var titleName: String//标题栏名称
    private lateinit var formFragment: CollectionFormFragment

    override fun initView(savedInstanceState: Bundle?) {

        // openCollectionForm always puts title (default 数据采集) and taskId. The !! can only fail if
        // the activity is started without these extras.
        titleName = intent.getStringExtra("title")!!
        val taskId = intent.getStringExtra("taskId")!!
        val infoId = intent.getStringExtra("infoId")
        val defaultPoiEntity = intent.getStringExtra("defaultPoiEntity") ?: ""
        val canEditable = intent.getBooleanExtra("canEdit", true)//是否可以编辑表单
        // These true defaults differ from openCollectionForm's false defaults. They only apply
        // when an extra is missing, which happens only if the activity is started some other way.
        val canEditHistory = intent.getBooleanExtra("canEditHistory", true)//是否编辑历史数据
        val isHistory = intent.getBooleanExtra("isHistory", true)//是否为历史数据
        val isLocalHistory = intent.getBooleanExtra("localHistory", true)//是否为本地历史数据
        // A null coordinate passed to openCollectionForm reads back here as 0.0.
        val lat = intent.getDoubleExtra("lat", 0.0)
        val lon = intent.getDoubleExtra("lon", 0.0)
        val id_b = intent.getStringExtra("id_b")
        val id_c = intent.getStringExtra("id_c")
        formFragment = CollectionFormFragment.newInstance(
            taskId,
            lat,
            lon,
            infoId,
            canEditable,
            isHistory,
            isLocalHistory,
            defaultPoiEntity,
            id_b,
            id_c,
            canEditHistory
        )
        // commitNow attaches the fragment synchronously, so formFragment is already added before
        // the title-bar click listener or the delayed setTitleBar can reach it.
        supportFragmentManager.beginTransaction()
            .replace(R.id.flFromContainer, formFragment).commitNow()

        mDataBinding?.titleBar?.let {
            (it as TitleBarView).setLeftTextDrawable(R.drawable.ic_back).setOnLeftTextClickListener {
                formFragment.closeThisActivity()
            }
            setTitleBar(it)
        }
    }

    /**
     * Sets the activity's title at once. After a 300 ms delay, launched through mViewModel.launch,
     * it passes the same bar to the fragment.
     */
    fun setTitleBar(titleBar: TitleBarView) {
        titleBar.setTitleMainText(titleName)
        mViewModel.launch {
            delay(300)
            formFragment.setTitleBar(titleBar)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Passes each result to every fragment the manager currently holds, so the form fragment
        // sees results delivered to this activity.
        supportFragmentManager.fragments.forEach {
            it.onActivityResult(requestCode, resultCode, data)
        }
    }

}
