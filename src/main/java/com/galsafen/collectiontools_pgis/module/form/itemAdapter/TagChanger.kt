/*
 * A TagsEditText listener that rebuilds the item's selectData from the current tags on each
 * change. Finishing an edit does nothing.
 */
package com.galsafen.collectiontools_pgis.module.form.itemAdapter

import com.galsafen.collectiontools_pgis.module.form.cache.MultiTypeItemEntity
import com.galsafen.collectiontools_pgis.module.form.cache.SelectData
import com.galsafen.widget.edittag.TagsEditText

class TagChanger constructor(item: MultiTypeItemEntity) : TagsEditText.TagsEditListener {

    var item: MultiTypeItemEntity = item;

    override fun onTagsChanged(tags: MutableCollection<String>?) {//标签修改
        if (tags != null) {
            var selectData: ArrayList<SelectData> = arrayListOf();
            // Each tag is paired with its index, so ["A","B"] becomes SelectData(0,"A") and
            // SelectData(1,"B"). Null tags leave selectData unchanged.
            tags.forEachIndexed { index, s ->
                selectData.add(SelectData(index,s)) ;
            }
            item.selectData = selectData
        }
    }

    override fun onEditingFinished() {//编辑完成
    }
}
