/*
 * Plain mutable record: its integer fields start at 0, cjsj and pid are non-nullable strings, and
 * the remaining strings start as null.
 */
package com.galsafen.collectiontools_pgis.module.form

class TempFormEntity {
    var cjdw: String? = null
    var cjdwdm: String? = null
    var cjry: String? = null
    var gxry: String? = null
    var gxsj = 0
    var id: String? = null
    var id_b: String? = null
    var id_c: String? = null
    var isdel = 0
    var state = 0
    var verify = 0
    var cjsj: String = ""
    var pid: String = ""
}
