package com.galsafen.collectiontools_pgis.module.form.cache

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/**
 * Describe：下拉列表选择数据
 */
@Entity(tableName = "history_select_data")
data class SelectData(
    var key: Int?,
    var value: String?,
    @PrimaryKey
    var id: String = "",
    var cacheId: String = "",
    var isSource: Boolean = false,
    var editType: Int = 1// 编辑类型 0整数  1浮点数  2字符串
) : Serializable
