/*
 * Shows a collection form whose settings arrive through the arguments bundle that newInstance
 * builds and _init copies into the view model. In history mode, once the history has loaded,
 * changeEditState makes every row editable, appends a submit row and stores a JSON snapshot of the
 * list. closeThisActivity compares that snapshot with the current list to warn about unsaved
 * edits, and a submit in history mode sends the whole list to upDateCollectionData. An edit-row
 * tap opens ChoiceLocationActivity, and its result is written into the rows keyed jd and wd.
 */
package com.galsafen.collectiontools_pgis.module.form

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import com.aries.ui.view.title.TitleBarView
import com.aries.ui.widget.alert.UIAlertDialog
import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.module.form.base.FormFragment
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.map.choice.ChoiceLocationActivity
import java.util.Formatter

class CollectionFormFragment : FormFragment<CollectionFormModel, MultiTypeItemEntity>() {
    /**
     * Only when this and isHistory are both true does setTitleBar enter edit mode automatically.
     */
    private var canEditHistory: Boolean = false
    // Snapshot of the list after entering edit mode, used to detect unsaved changes
    private var preListData: String = ""
    /**
     * Matched in onActivityResult to pick out the location picker's result.
     */
    private val REQUEST_CODE_CHOICE_LOCATION = 0x1000


    /**
     * Every read uses arguments!!, so the fragment must be created with a bundle, as newInstance
     * does. The fallbacks here apply only to missing keys, and newInstance always writes every
     * key, so its defaults are the ones that take effect.
     */
    override fun _init(savedInstanceState: Bundle?) {
        super._init(savedInstanceState)
        mViewModel.taskId = arguments!!.getString("taskId")
        mViewModel.infoId = arguments!!.getString("infoId")
        mViewModel.defaultPoi = arguments!!.getString("defaultPoiEntity")

        canEditable = arguments!!.getBoolean("canEdit", true)

        mViewModel.isNormalLoadData = arguments!!.getBoolean("isNormalLoadData", true)

        canEditHistory = arguments!!.getBoolean("canEditHistory", true)

        mViewModel.canEditable = canEditable
        mViewModel.isHistory = arguments!!.getBoolean("isHistory", true)
        mViewModel.isLocalHistory = arguments!!.getBoolean("localHistory", true)
        mViewModel.lat = arguments!!.getDouble("lat", 0.0)
        mViewModel.lon = arguments!!.getDouble("lon", 0.0)
        // newInstance may store null for id_b and id_c, which becomes an empty string here.
        mViewModel.id_b = arguments!!.getString("id_b") ?: ""
        mViewModel.id_c = arguments!!.getString("id_c") ?: ""
        mViewModel.isModifyData = arguments!!.getBoolean("isModifyData", true)
    }

    override fun setTitleBar(titleBar: TitleBarView) {
        super.setTitleBar(titleBar)
        // Edit mode starts only once the history has loaded, so the snapshot taken in
        // changeEditState includes the loaded rows. Observed once: both the fragment and its
        // activity set the title bar.
        if (mViewModel.isHistory && canEditHistory && !mViewModel.isLoadHistorySuccess.hasObservers()) {
            mViewModel.isLoadHistorySuccess
                .observe(this, Observer { changeEditState(true) })
        }
    }

    /**
     * Each call adds another observer on pageConfigEntity. LiveData delivers its current value on
     * subscribe if it has one, and every later emission reruns changeEditState.
     */
    fun addEditBtn(canEdit: Boolean) {
        mRecyclerView.scrollToPosition(0)
        mViewModel.pageConfigEntity
            .observe(this, Observer {
                changeEditState(canEdit)
            })
    }

    /**
     * Sets canEditable on every row. Enabling also appends a submit row labelled 确认修改记录. The
     * snapshot is refreshed in both cases.
     */
    private fun changeEditState(canEdit: Boolean) {
        val data = mAdapter.data
        data.forEach { item -> item.canEditable = canEdit }
        if (canEdit) {
            data.add(
                MultiTypeItemEntity(
                    tips = "确认修改记录",
                    type = MultiTypeItemEntity.ITEM_TYPE_SUBMIT
                )
            )
        }
        // The snapshot is taken after the flags and the submit row are set. An untouched list
        // therefore serializes identically in closeThisActivity, and no warning appears.
        preListData = Gson().toJson(mAdapter.data)
        mAdapter.notifyDataSetChanged()
    }

    companion object {

        /**
         * Every key is written, including possible nulls for infoId, id_b and id_c. A null lat or
         * lon is stored as 0.0.
         */
        fun newInstance(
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
            isNormalLoadData: Boolean = true,
            isModifyData: Boolean = false
        ): CollectionFormFragment {
            val args = Bundle().apply {
                putString("taskId", taskId)
                putDouble("lat", lat ?: 0.0)
                putDouble("lon", lon ?: 0.0)
                putString("infoId", infoId)
                putString("defaultPoiEntity", defaultPoiEntity)
                putString("id_b", id_b)
                putString("id_c", id_c)
                putBoolean("canEdit", canEdit)
                putBoolean("isHistory", isHistory)
                putBoolean("localHistory", localHistory)
                putBoolean("canEditHistory", canEditHistory)
                putBoolean("isNormalLoadData", isNormalLoadData)
                putBoolean("isModifyData", isModifyData)
            }
            return CollectionFormFragment().apply { arguments = args }
        }

    }

    /**
     * The change check runs only in history mode with editing allowed. An empty snapshot (edit
     * mode never entered) or identical JSON closes at once. Otherwise a dialog offers 继续修改 to stay
     * or 不了 to leave, and only 不了 closes.
     */
    override fun closeThisActivity() {
        if (mViewModel.isHistory && canEditable) {
            if (!TextUtils.isEmpty(preListData) && !TextUtils.equals(
                    preListData,
                    Gson().toJson(mAdapter.data)
                )
            ) {
                UIAlertDialog.DividerIOSBuilder(activity!!)
                    .setTitle("提醒")
                    .setMessage("检测到你修改了部分数据，是否继续编写后再提交")
                    .setNegativeButton(
                        "继续修改"
                    ) { dialog, _ -> dialog.dismiss() }
                    .setPositiveButton("不了") { dialog, _ ->
                        dialog.dismiss()
                        // Called from inside the listener, this still reaches FormFragment's
                        // implementation and skips this override's check.
                        super.closeThisActivity()
                    }.create().show()
            } else {
                super.closeThisActivity()
            }

        } else {
            super.closeThisActivity()
        }
    }

    /**
     * In history mode the whole adapter list goes to upDateCollectionData, including the appended
     * submit row and the edit flags.
     */
    override fun clickSubmitItem(entity: MultiTypeItemEntity, position: Int, submitView: View?) {
        if (!mViewModel.isHistory) {
            super.clickSubmitItem(entity, position, submitView)
        } else {
            mViewModel.upDateCollectionData(mAdapter.data)
        }
    }

    /**
     * Which row was tapped is ignored. The picker opens at the current view-model coordinates,
     * with x as longitude and y as latitude.
     */
    override fun clickEditItem(entity: MultiTypeItemEntity, position: Int) {
        val intent = Intent(activity, ChoiceLocationActivity::class.java).apply {
            putExtra("x", mViewModel.lon)
            putExtra("y", mViewModel.lat)
        }
        startActivityForResult(intent, REQUEST_CODE_CHOICE_LOCATION)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_CHOICE_LOCATION && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // Missing extras fall back to the current coordinates, so a result without them
                // leaves both values unchanged.
                val wd = data.getDoubleExtra("wd", mViewModel.lat)
                val jd = data.getDoubleExtra("jd", mViewModel.lon)
                mViewModel.lon = jd
                mViewModel.lat = wd
                // Rows are found by formKey, not by position. For example, jd = 116.3974 becomes
                // 116.397400, always six decimals. Formatter() uses the default locale, so the
                // decimal separator follows the device setting.
                this.mAdapter.data.forEachIndexed { index, multiTypeItemEntity ->
                    if (TextUtils.equals(multiTypeItemEntity.formKey, "jd")) {
                        multiTypeItemEntity.editContent = Formatter().format("%.6f", jd).toString()
                        mAdapter.notifyItemChanged(index)
                    }
                    if (TextUtils.equals(multiTypeItemEntity.formKey, "wd")) {
                        multiTypeItemEntity.editContent = Formatter().format("%.6f", wd).toString()
                        mAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }
}
