/*
 * Room entity for one image of a cached field, in table history_image_data. Its cacheId must match
 * an existing cache_data row, and deleting that row deletes its images.
 */
package com.galsafen.collectiontools_pgis.module.form.cache

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(
    tableName = "history_image_data",
    foreignKeys = [ForeignKey(entity = CacheDataItem::class,
        parentColumns = ["cacheId"], //引用父列
        childColumns = ["cacheId"],   //引用子列
        onDelete = ForeignKey.CASCADE   //添加Cascade属性，当删除父列的时候，子列一起删除
    )]
)
data class ImageUrl(
    @PrimaryKey
    var id: String = "",
    var cacheId: String,
    var servicePath: String?,       //上传到服务器的路径
    var localPath: String?          //本地路径
): Serializable
