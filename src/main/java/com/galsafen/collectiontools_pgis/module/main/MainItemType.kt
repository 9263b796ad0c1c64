/*
 * Lists the home screen item kinds, each with a Chinese display name in a mutable itemName.
 */
package com.galsafen.collectiontools_pgis.module.main

enum class MainItemType(var itemName: String) {
    COLLECTION_STANDARD("标准地址采集"), COLLECTION_RDO("杆体采集"),
    COLLECTION_POI("POI采集"), COLLECTION_TASK("采集任务"),
    COLLECTION_MY("我的采集"), COLLECTION_CHECK("数据核对"),
    COLLECTION_EXTRA("扩展字段"), COLLECTION_APPROVAL("注销审核")
}
