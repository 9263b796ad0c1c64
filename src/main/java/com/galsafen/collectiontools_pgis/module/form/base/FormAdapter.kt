/*
 * Shows a form as a list in which each MultiTypeItemEntity row picks its layout and binder from
 * its type field. The init block maps each type constant to a layout, and the line and face shape
 * types share one layout. convert then sets the tips mark on every row except the submit button,
 * and hands the row to the binder object for its type.
 */
package com.galsafen.collectiontools_pgis.module.form.base

import android.view.View
import android.widget.TextView
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.form.itemAdapter.EditItemBinder
import com.galsafen.collectiontools_pgis.module.form.itemAdapter.ItemBinderUtil
import com.galsafen.collectiontools_pgis.module.form.itemAdapter.MultiSelectItemBinder
import com.galsafen.collectiontools_pgis.module.form.itemAdapter.SelectImageItemBinder
import com.galsafen.collectiontools_pgis.module.form.itemAdapter.SelectItemBinder
import com.galsafen.collectiontools_pgis.module.form.itemAdapter.SelectShapeItemBinder
import com.galsafen.collectiontools_pgis.module.form.itemAdapter.SubmitBtnItem
import com.galsafen.collectiontools_pgis.module.form.itemAdapter.TagChanger

class FormAdapter(data: MutableList<MultiTypeItemEntity>?) :
    BaseMultiItemQuickAdapter<MultiTypeItemEntity, BaseViewHolder>(data) {

    /**
     * Each type must be registered here before a row of that type is shown, or the adapter has no
     * layout to inflate for it.
     */
    init {
        addItemType(MultiTypeItemEntity.ITEM_TYPE_CAN_EDIT, R.layout.form_item_can_edit)
        addItemType(MultiTypeItemEntity.ITEM_TYPE_CAN_SELECT, R.layout.form_item_can_select)
        addItemType(MultiTypeItemEntity.ITEM_TYPE_MULTI_SELECT, R.layout.form_item_multi_select)
        addItemType(MultiTypeItemEntity.ITEM_TYPE_SELECT_IMAGE, R.layout.form_item_select_image)
        addItemType(MultiTypeItemEntity.ITEM_TYPE_SUBMIT, R.layout.form_item_btn_submit)
        addItemType(MultiTypeItemEntity.ITEM_TYPE_SELECT_FACE, R.layout.form_item_select_shape)
        addItemType(MultiTypeItemEntity.ITEM_TYPE_SELECT_LINE, R.layout.form_item_select_shape)
    }

    override fun convert(helper: BaseViewHolder?, item: MultiTypeItemEntity?) {
        // The !! calls make a null holder or item fail at once with a NullPointerException instead
        // of binding nothing.
        item!!
        helper!!
        // the submit button row has no tips mark
        if (item.type != MultiTypeItemEntity.ITEM_TYPE_SUBMIT) {
            // The tips text and the isRequire flag go to the tvItemMark view, so every layout
            // except the submit layout needs a view with that id.
            ItemBinderUtil.bindTips(
                helper.getView<View>(R.id.tvItemMark) as TextView,
                item.tips,
                item.isRequire
            )
        }
        // A type with no branch here gets only its tips mark bound, so a new type needs both a
        // registration in init and a branch here.
        when (item.type) {
            MultiTypeItemEntity.ITEM_TYPE_CAN_EDIT -> {
                EditItemBinder.bindData(helper, item)
            }

            MultiTypeItemEntity.ITEM_TYPE_CAN_SELECT -> {
                SelectItemBinder.bindData(helper, item)
            }

            MultiTypeItemEntity.ITEM_TYPE_MULTI_SELECT -> {
                // A new TagChanger wrapping this item is created on every bind and passed to the
                // binder.
                MultiSelectItemBinder.bindData(helper, item, TagChanger(item))
            }

            MultiTypeItemEntity.ITEM_TYPE_SELECT_IMAGE -> {
                SelectImageItemBinder.bindData(helper, item)
            }

            MultiTypeItemEntity.ITEM_TYPE_SUBMIT -> {
                SubmitBtnItem.bindData(helper, item)
            }

            // Line and face rows share one layout and one binder, so SelectShapeItemBinder
            // receives both kinds.
            MultiTypeItemEntity.ITEM_TYPE_SELECT_LINE, MultiTypeItemEntity.ITEM_TYPE_SELECT_FACE -> {
                SelectShapeItemBinder.bindData(helper, item)
            }

        }
    }
}
