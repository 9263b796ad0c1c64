/*
 * Lists the user's collection tasks and, when a row is tapped, opens the subtype history list for
 * that task. The constructor passes in the adapter and title, MyCollectionHistoryModel loads the
 * rows, and MyCollectionHistoryListAdapter draws each one.
 */
package com.galsafen.collectiontools_pgis.module.my.history

import android.text.TextUtils
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasicListActivity
import com.galsafen.collectiontools_pgis.module.my.TaskListEntity
import com.galsafen.collectiontools_pgis.module.my.history.subtype.SubtypeHistoryListActivity1

import org.json.JSONObject

class MyCollectionHistoryListActivity :

    BasicListActivity<MyCollectionHistoryModel, TaskListEntity>(

        mAdapter = MyCollectionHistoryListAdapter(null),

        titleName = R.string.myCollection

    ) {

    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {

        // The cast relies on the adapter holding TaskListEntity items, as the one given to the
        // constructor does.
        val data = adapter.data[position] as TaskListEntity

        // A task without an id stops here with a toast, since the id is passed below with !!.
        if (TextUtils.isEmpty(data.id)) {

            ToastUtils.showShort("数据有误！")

            return

        }



        // The task's type and name go to the next screen as one JSON string in the last argument.
        val extraParam = JSONObject()

        extraParam.put("type", data.type)

        extraParam.put("taskName", data.name)



        // A blank name is replaced by a fixed title, and a null tctb becomes an empty string.
        SubtypeHistoryListActivity1.openSubtypeList(

            this as AppCompatActivity,

            if (TextUtils.isEmpty(data.name)) "已采集数据" else data.name!!,

            data.id!!,

            data.tctb ?: "",

            extraParam.toString()

        )

    }

}
