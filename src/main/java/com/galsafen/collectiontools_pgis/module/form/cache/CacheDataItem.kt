/*
 * Room entity for one cached field row in table cache_data. Child image and option rows reference
 * it through cacheId, and baseId groups the rows that HistoryDao reads and deletes together.
 */
package com.galsafen.collectiontools_pgis.module.form.cache

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

@Entity(tableName = "cache_data") //更改表的名称，而不是用类名
data class CacheDataItem (
    @PrimaryKey
    var cacheId: String,   //item的唯一的id，用于关联中间表中的外键id
    var baseId: String,     //item所在基础字段的唯一id
    var index: Int,         //item在基础字段中的所处的位置
    var type: Int,          //item的类型，标识是哪一个item
    var titleName: String,  //item的标题
    var dataBaseName: String,   //item需要插入的数据库字段的名称
    var isRequire: Boolean,     //是否为必填
    var content: String?,       //item的内容
    var length:Int = 200        //item内容的长度，限制输入，默认是200
): Serializable
