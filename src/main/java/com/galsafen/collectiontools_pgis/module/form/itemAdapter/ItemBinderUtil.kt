/*
 * Renders a row label as the tip text followed by a red asterisk when isRequire is true. The red
 * applies only to the last appended part, the asterisk.
 */
package com.galsafen.collectiontools_pgis.module.form.itemAdapter

import android.graphics.Color
import android.text.TextUtils
import android.widget.TextView
import com.blankj.utilcode.util.SpanUtils

object ItemBinderUtil {
    @JvmStatic
    fun bindTips(textView: TextView, tips: String?, isRequire: Boolean = false) {
        SpanUtils.with(textView)
            .append(if (TextUtils.isEmpty(tips)) "" else tips!!)
            .append(if (isRequire) "*" else "")
            .setForegroundColor(Color.RED)
            .create()
    }

}
