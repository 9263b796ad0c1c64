/*
 * Process-wide Room database "historyDataBase" over the four entity tables, built from the app
 * context when the companion is first loaded. Main-thread queries are allowed, so DAO calls may
 * run on the UI thread.
 */
package com.galsafen.collectiontools_pgis.module.form.cache

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import com.blankj.utilcode.util.Utils

@Database(entities = [HistoryEntity::class, CacheDataItem::class, SelectData::class, ImageUrl::class], version = 1) //列出所有的Entries
abstract class HistoryDataBase: RoomDatabase() {
    abstract val historyDao: HistoryDao //绑定所有的DAO
    companion object{
        var historyDataBase: HistoryDataBase =
            Room.databaseBuilder(Utils.getApp(), HistoryDataBase::class.java, "historyDataBase")
                .allowMainThreadQueries()   //允许在主线程访问数据库
                .build()
    }
}
