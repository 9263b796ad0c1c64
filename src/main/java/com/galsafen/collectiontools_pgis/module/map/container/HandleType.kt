/*
 * Serializable enum of three handling modes for vector data, each with a mutable display label.
 */
package com.galsafen.collectiontools_pgis.module.map.container

import java.io.Serializable

/**
 * @Description: 地图矢量数据处理类型
 */
enum class HandleType(var desc: String) : Serializable {
    SHOW("已采集"),
    EDIT("编辑"),
    ADD("新增")
}
