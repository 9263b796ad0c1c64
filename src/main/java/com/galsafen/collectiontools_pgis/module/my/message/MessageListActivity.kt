/*
 * Shows a paged list of messages and opens one reusable detail dialog for the tapped item, filled
 * with its title, info text and start and end dates. The dialog and its text views are built once
 * in _init, and every later tap only rewrites their text before showing it. Start and end values
 * are strings of epoch milliseconds turned into date-only text, and the placeholder "未知" is used
 * when they are empty or not numeric. The companion's static init binds the bus tag
 * "RECEIVENEWMESSAGE" to receiveNewMessage, which starts an automatic refresh. Registering on the
 * bus in _init is paired with unregistering in onDestroy.
 */
package com.galsafen.collectiontools_pgis.module.my.message

import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.blankj.utilcode.util.BusPlugin
import com.blankj.utilcode.util.BusUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.base.BasicListActivity
import com.galsafen.collectiontools_pgis.module.my.MessageListEntity
import com.scwang.smartrefresh.layout.constant.RefreshState

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class MessageListActivity : BasicListActivity<MessageListViewModel, MessageListEntity>(
    MessageListAdapter(
        null
    ), R.string.messageCenter
) {

    /**
     * The %1s slot takes the string from getTimeStr, and the bold label markup is rendered by
     * Html.fromHtml in onItemClicked.
     */
    var startTimeHtml = "<strong>开始时间:</strong> %1s"
    var endTimeHtml = "<strong>结束时间:</strong> %1s"

    /**
     * Built once and reused for every tap, so the TextView fields below all point into this
     * dialog's single inflated layout.
     */
    private lateinit var dialog: AlertDialog
    private lateinit var titleText: TextView
    private lateinit var contentText: TextView
    private lateinit var msgTime: TextView
    private lateinit var endTimeTv: TextView

    override fun _init(savedInstanceState: Bundle?) {
        super._init(savedInstanceState)
        val contentView = LayoutInflater.from(this).inflate(R.layout.dialog_task_detail, null)
        contentText = contentView.findViewById(R.id.dialogText) as TextView
        titleText = contentView.findViewById(R.id.rtvMessageTile) as TextView
        msgTime = contentView.findViewById(R.id.msgTime) as TextView
        endTimeTv = contentView.findViewById(R.id.endTime) as TextView

        contentText.movementMethod = ScrollingMovementMethod.getInstance()
        val builder = AlertDialog.Builder(this, R.style.noticeDialog)
        dialog = builder
            .setView(contentView)
            .create()

        // Back press and outside taps do not close it, so the stvDismiss click is the only way
        // out.
        dialog.setCancelable(false)

        contentView.findViewById<TextView>(R.id.stvDismiss).setOnClickListener {
            if (dialog.isShowing) {
                dialog.dismiss()
                contentText.text = null
            }
        }
        //注册BusUtils
        BusUtils.register(this@MessageListActivity)
    }

    /**
     * Reads the entity straight from the adapter's data at the clicked position, fills all four
     * views, then shows the shared dialog.
     */
    override fun onItemClicked(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        val listEntity = adapter.data[position] as MessageListEntity
        contentText.text = listEntity.info
        titleText.text =
            if (TextUtils.isEmpty(listEntity.title)) "未知无标题" else listEntity.title
        // A non-numeric value such as "abc" throws NumberFormatException inside getTimeStr, which
        // is caught there, so the view shows "未知".
        val startTime = getTimeStr(listEntity.stime)
        val endTime = getTimeStr(listEntity.etime)

        msgTime.text = Html.fromHtml(String.format(startTimeHtml, startTime))
        endTimeTv.text = Html.fromHtml(String.format(endTimeHtml, endTime))
        dialog.show()
    }

    private fun getTimeStr(strTime: String?): String {
        var result = "未知"
        try {
            if (!TextUtils.isEmpty(strTime)) {
                val time = strTime!!.toLong()
                val date = Date(time)
                // The pattern keeps only year, month and day, so the time of day is dropped.
                result = SimpleDateFormat("yyyy.MM.dd ", Locale.CHINA).format(date)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return result
    }

    /**
     * BusUtils calls this by its name string. A null message is ignored, and no second refresh
     * starts while one is already running.
     */
    fun receiveNewMessage(message: Any?) {
        val state = mRefreshLayout.getState()
        if (null != message && state != RefreshState.Refreshing) {
            mRefreshLayout.autoRefresh()
        }
    }

    override fun onDestroy() {
        //反注册BusUtils
        BusUtils.unregister(this@MessageListActivity)
        super.onDestroy()
    }

    companion object {
        /**
         * Runs when the class is first loaded. The method is bound by the literal name
         * "receiveNewMessage", so renaming that method is not caught by the compiler.
         */
        init {
            BusPlugin.register("RECEIVENEWMESSAGE", MessageListActivity::class.java, "receiveNewMessage")
        }
    }
}
