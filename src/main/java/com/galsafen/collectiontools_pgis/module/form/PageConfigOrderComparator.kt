/*
 * Orders FromActivityEntity items by ascending ordernum, with ties treated as equal.
 */
package com.galsafen.collectiontools_pgis.module.form

object PageConfigOrderComparator : Comparator<FromActivityEntity> {

    override fun compare(o1: FromActivityEntity, o2: FromActivityEntity): Int {
        return o1.ordernum - o2.ordernum
    }
}
