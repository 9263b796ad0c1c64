/*
 * Turns a record's delete and verify codes into a status key, then styles a RadiusTextView button
 * from that key. getState yields the key; setVerifyBtn looks it up in the statusUis table and
 * applies its label, enabled state and colours. The table is filled once, when the object is first
 * used. setBtnVisibility maps a flag to VISIBLE or GONE.
 */
package com.galsafen.collectiontools_pgis.module.modify

import android.graphics.Color
import android.view.View
import com.aries.ui.view.radius.RadiusTextView
import kotlin.jvm.JvmStatic

object ModifyInteraction {

    /**
     * Keys are the strings getState returns. Every entry keeps the default enabled state and
     * colours, so entries differ only in their label.
     */
    private val statusUis: HashMap<String, StatusUi> = HashMap()

    init {
        statusUis["0"] = StatusUi("已确认无误")
        statusUis["1"] = StatusUi("数据待核对")
        statusUis["2"] = StatusUi("采集完成")
        statusUis["3"] = StatusUi("采集未完成")

        statusUis["10"] = StatusUi("注销待审批")
        statusUis["11"] = StatusUi("注销已通过")
        statusUis["12"] = StatusUi("注销已驳回")
        statusUis["13"] = StatusUi("注销已结束")

        statusUis["14"] = StatusUi("审核未通过")
        statusUis["15"] = StatusUi("申请注销")
    }

    /**
     * isDelete is checked first, and verify is read only when isDelete is 0. Example: (0, 0) and
     * (0, 2) both give "2", (3, any) gives "10", and (0, 7) or (6, 0) give "-1", which has no
     * table entry.
     */
    fun getState(isDelete: Int, verify: Int): String {
        return when (isDelete) {
            0 -> {
                when (verify) {
                    0 -> "2"    //采集完成
                    1 -> "1"
                    2 -> "2"
                    3 -> "3"
                    else -> "-1"
                }
            }
            1 -> "0"

            2 -> "14"
            3 -> "10"   //注销待审批
            4 -> "13"
            5 -> "12"

            else -> "-1"
        }
    }

    /**
     * 按状态取按钮样式，
     * 未知状态使用"已审核"的不可点击样式
     */
    private fun getStatusUi(status: String): StatusUi {
        // The fallback is built anew on each call and is the only StatusUi with isEnable false, so
        // the "-1" key from getState gets a disabled button.
        return statusUis[status] ?: StatusUi("已审核", false).apply {
            bgColor = Color.parseColor("#F4F3F4")
            textColor = Color.parseColor("#B4B4B4")
            strokeColor = Color.parseColor("#F4F3F4")
        }
    }

    @JvmStatic
    fun setVerifyBtn(localState: String, textView: RadiusTextView): String {
        val textDelegate = textView.delegate
        val statusUi = getStatusUi(localState)
        textView.text = statusUi.text
        textView.isClickable = statusUi.isEnable
        textView.setEnabled(statusUi.isEnable)
        textDelegate.setBackgroundColor(statusUi.bgColor)
        textDelegate.setTextColor(statusUi.textColor)
        textDelegate.setStrokeColor(statusUi.strokeColor)

        return statusUi.text
    }

    @JvmStatic
    fun setBtnVisibility(visibility: Boolean): Int {
        return if (visibility) View.VISIBLE else View.GONE
    }

    private data class StatusUi(
        val text: String,
        val isEnable: Boolean = true
    ) {
        var bgColor: Int = Color.parseColor("#F4F3F4")
        var textColor: Int = Color.parseColor("#B4B4B4")
        var strokeColor: Int = Color.parseColor("#F4F3F4")
    }
}
