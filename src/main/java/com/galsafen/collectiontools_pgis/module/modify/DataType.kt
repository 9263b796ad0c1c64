/*
 * Lists kinds of imported and cancelled points by review outcome; each constant is built with a
 * Chinese label argument.
 */
package com.galsafen.collectiontools_pgis.module.modify

import java.io.Serializable

enum class DataType(name: String) : Serializable {
    IMPORT_HAS_POINT("导入点位有坐标"),
    IMPORT_NULL_POINT("导入点位无坐标"),
    IMPORT_EXCEPTION_POINT("导入点位无坐标"),
    IMPORT_APPROVAL_FINISH("导入点位已审核"),

    CANCEL_NO_APPROVAL("注销点未审核"),
    CANCEL_APPROVAL_FINISH("注销点已审核"),
    CANCEL_APPROVAL_REJECT("注销点已驳回"),
}
