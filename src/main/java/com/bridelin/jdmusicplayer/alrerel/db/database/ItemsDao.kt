package com.bridelin.jdmusicplayer.alrerel.db.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.bridelin.jdmusicplayer.alrerel.models.Items

@Dao
interface ItemsDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(item: Items)

    @Query("SELECT * FROM items WHERE itemType = :type")
    fun getItemsByType(type: Int): List<Items>

    /** The items of one type among the given video ids, without the video playing. */
    @Query("SELECT * FROM items WHERE itemType = :type AND videoId != :videoId AND videoId IN (:ids)")
    fun getAllItems(type: Int, videoId: String, ids: List<String>): List<Items>

    /** Removes a video from the recent plays (type 108). */
    @Query("DELETE FROM items WHERE videoId = :videoId AND itemType = 108")
    fun deleteByVideoId(videoId: String?)

    /** The recent plays (type 108), the latest first. */
    @Query("SELECT * FROM items WHERE itemType = 108 ORDER BY rowid DESC")
    fun items(): List<Items>?
}
