package com.galsafen.collectiontools_pgis.module.form.cache

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * A record submitted from this device (id is the server's record id), shown in the collect
 * screen's gallery of the task's recent records. lon is the longitude (jd), lat the latitude (wd).
 */
@Entity(tableName = "history")
class HistoryEntity {
    @PrimaryKey
    var id: String = ""
    var taskId: String? = null
    var name: String? = null
    var addressName: String? = null
    var lon: Double = 0.0
    var lat: Double = 0.0
    // when the record was made; rows read back keep their stored value
    var timeStamp: Long? = System.currentTimeMillis()
}
