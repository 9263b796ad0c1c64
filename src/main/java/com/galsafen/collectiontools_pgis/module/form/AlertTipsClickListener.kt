/*
 * Dismisses the dialog on click, then notifies either through the bus or through the supplied
 * callback.
 */
package com.galsafen.collectiontools_pgis.module.form

import android.content.DialogInterface
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.libcommon.bus.LiveDataBus

class AlertTipsClickListener(private val type: Int,
                             private val dismissFun: () -> Unit
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        dialog?.dismiss()
        // Only type 0 posts true on the DIALOGDISMISS bus channel; any other value runs dismissFun
        // instead.
        if (type == 0) LiveDataBus.instance.with<Boolean>(GlobalConstant.DIALOGDISMISS).postStickData(true)
        else dismissFun.invoke()
    }
}
