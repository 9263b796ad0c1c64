/*
 * Binds a multi-select row shown as tags. Each SelectData value becomes one tag, and the given
 * TagChanger is attached so that later tag edits rebuild the item's selectData.
 */
package com.galsafen.collectiontools_pgis.module.form.itemAdapter

import com.chad.library.adapter.base.BaseViewHolder
import com.galsafen.collectiontools_pgis.R
import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.widget.edittag.TagsEditText

class MultiSelectItemBinder {
    companion object{
        fun bindData(helper: BaseViewHolder, item: MultiTypeItemEntity,tagChanger: TagChanger) {
            // Marks the holder as not recyclable, so this tag view is not handed to another row.
            helper.setIsRecyclable(false);

            var tagView = helper.getView<TagsEditText>(R.id.etContent)
            // Empties the tags already in the view before new ones are set.
            tagView.getTags().clear()

            // Null or empty selectData gives an empty tag list. Otherwise the values are used in
            // order, with a null value shown as "". Both branches register the same three
            // child-click ids and show the arrow only when the row is editable.
            if(item.selectData == null || item.selectData!!.size == 0){
                tagView.setTags(ArrayList<String>())
                helper.addOnClickListener(R.id.itemContainer)
                    .addOnClickListener(R.id.ivSelectArrow)
                    .addOnClickListener(R.id.viewEvent)
                helper.setVisible(R.id.ivSelectArrow,item.canEditable)
                tagView.setTagsListener(tagChanger)
            }else{
                var tags:ArrayList<String> = arrayListOf();
                for(select in item.selectData!!){
                    tags.add(select.value?:"")
                }
                tagView.setTags(tags)
                helper.addOnClickListener(R.id.itemContainer)
                    .addOnClickListener(R.id.ivSelectArrow)
                    .addOnClickListener(R.id.viewEvent)
                helper.setVisible(R.id.ivSelectArrow,item.canEditable)
                tagView.setTagsListener(tagChanger)
            }
        }

    }


}
