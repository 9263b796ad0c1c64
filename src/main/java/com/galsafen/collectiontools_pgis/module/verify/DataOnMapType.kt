package com.galsafen.collectiontools_pgis.module.verify

import java.io.Serializable

/**
 * Which points a verify map shows: points to check, or abnormal points.
 */
enum class DataOnMapType : Serializable {
    VERIFY,//待核对
    ABNORMAL//异常
}
