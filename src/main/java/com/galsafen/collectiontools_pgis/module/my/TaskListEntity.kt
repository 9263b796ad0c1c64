/*
 * Holds one task record and a companion of layer-kind numbers; being a data class, it gets
 * equality, copy and toString from its constructor fields.
 */
package com.galsafen.collectiontools_pgis.module.my

/**
 * Fields without defaults must be passed, even as null; kind defaults to 1, and state, the only
 * non-nullable field, defaults to 0.
 */
data class TaskListEntity(
        var adcode: String?,//片区编号
        var etime: String?, //结束时间
        var id: String?, //任务id
        var lid: String?,
        var name: String?,
        var person: String?,
        var rang: String?,
        var status: Int?, //任务状态
        var stime: String?, //开始时间
        var time: String?, //提交时间
        var uuid: String?,
        var remark: String?, //任务备注
        var kind: Int?=1,
        var logourl: String?,
        var layername: String?,
        var layer_id: String?,
        var state: Int=0,
        var pid_orgname: String?="",
        var type: String?="",
        var tctb: String?="",
        var cjfw:String?=""


) {

    /**
     * LAYER_BUSINESS and LAYER_STANDER can only be set inside this class, and nothing here sets
     * them, so they stay 1 and 2.
     */
    companion object {
        val LAYER_POI = 0
        var LAYER_BUSINESS = 1
            private set
        var LAYER_STANDER = 2
            private set
    }
}
