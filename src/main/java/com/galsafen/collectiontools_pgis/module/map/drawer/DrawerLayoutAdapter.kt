/*
 * Renders DrawerEntity rows in a SuperTextView and highlights each row whose layerId equals
 * selectId. setSelectPosition replaces selectId and rebinds every row, so both the old and the new
 * selection repaint.
 */
package com.galsafen.collectiontools_pgis.module.map.drawer

import android.graphics.Color
import android.text.TextUtils
import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.libimageloader.ImageLoader

class DrawerLayoutAdapter(data: List<DrawerEntity>?, var selectId: String) : BaseQuickAdapter<DrawerEntity, BaseViewHolder>(R.layout.item_drawer_type, data) {

    fun setSelectPosition(selectLayerId: String) {
        selectId = selectLayerId
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder?, item: DrawerEntity?) {
        val stv = holder?.getView<SuperTextView>(R.id.stvDrawerItem)!!
        item!!
        val checkBox = stv.checkBox
        // The checkbox is display-only; its checked state follows selectId.
        checkBox.isClickable = false
        stv.setCbChecked(TextUtils.equals(selectId, item.layerId)).setCenterString(item.layerName)
        // Selected rows get blue text on light grey and other rows grey text on white; both
        // branches set both colors because rows are recycled.
        if (TextUtils.equals(selectId, item.layerId)) {
            stv.setCenterTextColor(Color.parseColor("#3697F5"))
                .setBackgroundColor(Color.parseColor("#F7F7F7"))
        } else {
            stv.setCenterTextColor(Color.parseColor("#979797"))
                .setBackgroundColor(Color.WHITE)
        }
        // A nonzero iconRes is used; otherwise iconUrl is appended to GlobalConstant.baseUrl and
        // the image is shown as a circle.
        if (item.iconRes != 0) {
            stv.leftIconIV.setImageResource(item.iconRes)
        } else {
            ImageLoader.getLoader().displayImageForCircle(
                stv.leftIconIV,
                GlobalConstant.baseUrl + item.iconUrl
            )
        }
    }
}
