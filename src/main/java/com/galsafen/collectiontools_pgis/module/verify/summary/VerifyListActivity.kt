/*
 * Lists verify tasks through VerifyListAdapter and, on a tap, passes the tapped task to
 * SubtypeListActivity. A task with an empty id is never opened; instead the user is warned and the
 * item is logged as JSON.
 */
package com.galsafen.collectiontools_pgis.module.verify.summary

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.google.gson.Gson
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasicListActivity
import com.galsafen.collectiontools_pgis.module.verify.VerifyListEntity
import com.galsafen.collectiontools_pgis.module.verify.subtype.SubtypeListActivity
import org.json.JSONObject

class VerifyListActivity : BasicListActivity<VerifyListViewModel, VerifyListEntity>(VerifyListAdapter(null),R.string.verifyData){

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        super.onItemClicked(adapter, view, position)

        // The cast assumes every entry in the adapter's data is a VerifyListEntity.
        val item: VerifyListEntity = adapter.data[position] as VerifyListEntity
        // TextUtils.isEmpty is true for null as well as an empty string, so both cases stop
        // navigation here.
        if (TextUtils.isEmpty(item.id)){
            ToastUtils.showShort("数据有误，请联系管理员检查")
            LogUtils.eTag("数据id为空" + Gson().toJson(item))

        }else{
            // Extra payload for the next screen, holding type and taskName; JSONObject.put drops a
            // key whose value is null.
            val jsonObject = JSONObject()
            jsonObject.put("type",item.type)
            jsonObject.put("taskName",item.name)

            SubtypeListActivity.startSubtypeListActivity(this@VerifyListActivity,
                item.name?:"任务名未知",
                item.id!!,
                item.layerName,
                item.layerId,
                item.layerIcon,
                item.kind,
                item.tctb,
                jsonObject.toString()
            )
        }

    }
}
