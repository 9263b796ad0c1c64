/*
 * Room query result that joins one cache_data row with every image and option row sharing its
 * cacheId. HistoryDao reads and writes fields in this shape.
 */
package com.galsafen.collectiontools_pgis.module.form.cache

import androidx.room.Embedded
import androidx.room.Relation
import java.io.Serializable

data class Item (
    @Embedded var cacheItem: CacheDataItem,
    @Relation(
        parentColumn = "cacheId",
        entityColumn = "cacheId"
    )
    var imageData: List<ImageUrl>?, //一对多关系
    @Relation(
        parentColumn = "cacheId",
        entityColumn = "cacheId"
    )
    var selectData: List<SelectData>?
): Serializable
