/*
 * Mutable data holder for one collected record, with nullable text fields, map coordinates and
 * integer status codes whose named values sit in the companion object.
 */
package com.galsafen.collectiontools_pgis.bean

/**
 *@description: 采集数据实体类
 */
class CollectionData {

    var mc: String? = null
    var xzqhdm: String? = null
    var dz: String? = null
    var bz: String? = null
    var id: String? = null
    var create_time: String? = null
    var create_user: String? = null
    var update_user: String? = null
    var update_time: String? = null
    //是否删除
    private var is_deleted = 0
    var rwid: String? = null
    //审核状态
    var verify = 0
    var state = 0
    /**
     * Coordinates default to 0.0 rather than null, so an unset point reads as 0.0 unless it is
     * explicitly set to null.
     */
    var gis_x: Double? = 0.0
    var gis_y: Double? = 0.0
    var regon: String? = null

    /**
     * The deletion flag is private and read or written only through these two accessors.
     */
    fun is_deleted(): Int {
        return is_deleted
    }

    fun set_deleted(deleted: Int) {
        is_deleted = deleted
    }

    companion object {
        //删除类型
        const val DELETE_DSP = 0 //待审批
        const val DELETE_TG = 1//通过
        const val DELETE_WTG = 2//未通过
        const val DELETE_SQZX = 3//申请注销
        const val DELETE_JSZX = 4
        const val DELETE_BHZX = 5

        //状态
        const val STATE_ZC = 0 //正常
        /**
         * The state codes skip 1.
         */
        const val STATE_YC_WZ = 2
        const val STATE_YC_CF = 3
        const val STATE_WCJDW = 4

        //审核状态
        const val VERIFY_YHD = 0
        const val VERIFY_WHD = 1
        const val VERIFY_YWC = 2 //已完成
        const val VERIFY_WWC = 3 //未完成

    }
}
