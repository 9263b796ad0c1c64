/*
 * Hosts the paged list of points for one task, built through newInstance, which packs its
 * parameters into the fragment arguments. _init reads those arguments back into local fields and
 * into the view model, which loads the pages using type and taskId. Tapping a row opens
 * ModifyActivity with that record serialized as JSON, its map center and the layer fields. Until
 * _init runs, type is ABNORMAL, kind is 1 and the layer fields are empty strings.
 */
package com.galsafen.collectiontools_pgis.module.verify.subtype.map

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasicListFragment
import com.galsafen.collectiontools_pgis.module.modify.DataType
import com.galsafen.collectiontools_pgis.module.modify.ModifyActivity
import com.galsafen.collectiontools_pgis.module.verify.DataOnMapType
import com.galsafen.collectiontools_pgis.utils.Util

class SubtypeVerifyOnMapFragment : BasicListFragment<SubtypeVerifyOnMapViewModel, JsonObject>(SubtypeVerifyOnMapAdapter(null), R.string.taskList, hasTitle = false) {
    private var type = DataOnMapType.ABNORMAL
    private var layerId: String? = ""
    private var tctb: String? = ""
    private var layerName: String? = ""
    private var layerIcon: String? = ""

    /**
     * kind 0 is sent to startModify as true and any other value as false. The default is 1.
     */
    private var kind = 1

    companion object {
        /**
         * kind defaults to 1. The layer values may be null and are stored as given.
         */
        fun newInstance(taskId: String, tctb: String, type: DataOnMapType, layerName: String?, layerId: String?, layerIcon: String?, kind: Int = 1) = SubtypeVerifyOnMapFragment().apply {
            arguments = Bundle().apply {
                putString("taskId", taskId)
                putString("tctb", tctb)
                putSerializable("type", type)
                putString("layerName", layerName)
                putString("layerId", layerId)
                putString("layerIcon", layerIcon)
                putInt("kind", kind)
            }
        }
    }

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemClicked(adapter, view, position)
        // Requires every record to carry an "id" value that can be read as a string.
        val entity = adapter.data[position] as JsonObject
        val id = entity.get("id").asString
        val pointCenter = Util.transformInitializationMapCenter(entity)
        // A null or empty layerId or layerName is passed as "", and a null tctb is also passed as
        // "". dataType follows the view model's type: VERIFY gives IMPORT_HAS_POINT, and ABNORMAL
        // or any other value gives IMPORT_EXCEPTION_POINT.
        ModifyActivity.startModify(
            activity!!, if (TextUtils.isEmpty(layerId)) "" else layerId!!,
            if (TextUtils.isEmpty(layerName)) "" else layerName!!,
            layerIcon, mViewModel.taskId, id, tctb ?: "", kind == 0, Gson().toJson(entity),
            x = pointCenter.jd, y = pointCenter.wd,
            dataType = when (mViewModel.type) {
                DataOnMapType.VERIFY -> DataType.IMPORT_HAS_POINT
                else -> DataType.IMPORT_EXCEPTION_POINT
            }
        )
    }

    override fun _init(savedInstanceState: Bundle?) {
        super._init(savedInstanceState)
        // The "type" argument is mandatory, since both the arguments bundle and the value are
        // force-unwrapped. newInstance always sets it.
        type = arguments!!.getSerializable("type")!! as DataOnMapType
        mViewModel.type = type
        (mAdapter as SubtypeVerifyOnMapAdapter).dataType = mViewModel.type
        // A missing taskId becomes "" rather than null.
        mViewModel.taskId = arguments!!.getString("taskId", "")
        layerId = arguments!!.getString("layerId")
        tctb = arguments!!.getString("tctb")
        layerName = arguments!!.getString("layerName")
        layerIcon = arguments!!.getString("layerIcon")
        kind = arguments!!.getInt("kind", 1)
    }
}
