/*
 * Room DAO over the history and cached-field tables. Single writes replace any row with the same
 * primary key. insertItems stores each Item as its cache_data row plus its option and image rows,
 * and reads by baseId rebuild Items with those child lists.
 */
package com.galsafen.collectiontools_pgis.module.form.cache

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface HistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE) //如果有相同的主键id，选择覆盖
    fun insert(entity: HistoryEntity)

    @Update
    fun upDate(entity: HistoryEntity)

    @Query("SELECT * from history where taskId = :taskId")
    fun getLastHistory(taskId: String): List<HistoryEntity>

    @Query("SELECT * from cache_data where baseId = :id")
    fun getItemsById(id: String): List<Item>

    /**
     * Image rows of the deleted fields are removed too, through the cascading foreign key.
     */
    @Query("DELETE from cache_data where baseId = :id")
    fun deleteItemById(id: String)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertCacheDataItem(cacheDataItem: CacheDataItem)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertImageUrls(imgUrl: List<ImageUrl>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertSelectData(selectData: List<SelectData>)

    /** 批量插入多个item **/
    suspend fun insertItems(items: List<Item>) {
        items.forEach {
            // The parent row goes in first because image rows hold a foreign key to its cacheId.
            insertCacheDataItem(it.cacheItem)  //插入cacheDataItem
            if (it.selectData != null && it.selectData!!.isNotEmpty()) insertSelectData(it.selectData!!) //插入选择选项的list
            if (it.imageData != null && it.imageData!!.isNotEmpty()) insertImageUrls(it.imageData!!) //插入imageUrl的list
        }
    }
}
