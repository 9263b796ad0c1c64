/*
 * Binds a photo-grid row. It fills a BGASortableNinePhotoLayout from the item's image paths, makes
 * the grid editable according to canEditable, and installs a delegate for taps. Tapping a photo
 * posts a NineImageItem, holding the tapped ImageView and its path, on LiveDataBus under
 * ONNINEIMAGECLICK. Tapping delete removes that photo from the grid only. Tapping the add tile
 * does nothing here. Label and icon taps go to the adapter's child-click listener.
 */
package com.galsafen.collectiontools_pgis.module.form.itemAdapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.global.GlobalConstant
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.form.cache.NineImageItem
import com.galsafen.libcommon.bus.LiveDataBus
import com.galsafen.widget.ninephoto.BGASortableNinePhotoLayout

class SelectImageItemBinder {
    companion object{
        fun bindData(helper: BaseViewHolder, item: MultiTypeItemEntity){
            // Marks the holder as not recyclable, so this grid is not reused for another row.
            helper.setIsRecyclable(false);
            helper.addOnClickListener(R.id.tvItemMark)
                .addOnClickListener(R.id.itemIcon)

            var nineImg = helper.getView<BGASortableNinePhotoLayout>(R.id.nineImg)

            var images:ArrayList<String>

            // Server paths win over local paths. If servicePaths is ["a"] and localPaths is ["b"],
            // the grid shows "a". localPaths is used only when servicePaths is null or empty, and
            // a null imageData clears the grid.
            if(item.imageData != null){
                if(item.imageData!!.servicePaths != null && item.imageData!!.servicePaths!!.size != 0){
                    // The `as` cast requires the stored list to be an ArrayList. Any other List
                    // type throws ClassCastException.
                    images = item.imageData!!.servicePaths as ArrayList<String>
                    nineImg.setData(images)
                }else if(item.imageData!!.localPaths != null && item.imageData!!.localPaths!!.size != 0){
                    images = item.imageData!!.localPaths as ArrayList<String>
                    nineImg.setData(images)
                }
            }else{
                nineImg.setData(null)
            }

            nineImg.setEditable(item.canEditable)

            nineImg.setDelegate(object : BGASortableNinePhotoLayout.Delegate{
                // The tapped view must be non-null because of view!!. A null model is sent as "".
                override fun onClickNinePhotoItem(
                    sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                    view: View?,
                    position: Int,
                    model: String?,
                    models: ArrayList<String>?
                ) {
                    //点击九宫格图片
                    LiveDataBus.instance.with<NineImageItem>(GlobalConstant.ONNINEIMAGECLICK).postStickData(NineImageItem(view!!.findViewById<ImageView>(R.id.iv_item_nine_photo_photo),model?:""))
                }

                override fun onClickDeleteNinePhotoItem(
                    sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                    view: View?,
                    position: Int,
                    model: String?,
                    models: ArrayList<String>?
                ) {
                    // Removes the photo at this position from the grid. The item's imageData is
                    // not changed here.
                    sortableNinePhotoLayout?.removeItem(position)
                }

                override fun onClickAddNinePhotoItem(
                    sortableNinePhotoLayout: BGASortableNinePhotoLayout?,
                    view: View?,
                    position: Int,
                    models: ArrayList<String>?
                ) {

                }
            })
        }
    }
}
