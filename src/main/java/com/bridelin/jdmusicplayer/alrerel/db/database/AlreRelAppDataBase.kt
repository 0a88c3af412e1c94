package com.bridelin.jdmusicplayer.alrerel.db.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.bridelin.jdmusicplayer.alrerel.models.Items

/**
 * The online lists' database ("alrerel_demo"): one items table, each video stored once per item
 * type (101..107 the category feeds, 108 recent plays, 109 search results).
 */
@Database(entities = [Items::class], version = 1, exportSchema = false)
abstract class AlreRelAppDataBase : RoomDatabase() {

    abstract fun itemDao(): ItemsDao

    abstract fun videosDao(): ItemsDao

    abstract fun recentPlayDao(): ItemsDao

    abstract fun recentPlays(): ItemsDao

    companion object {
        @JvmField
        var instance: AlreRelAppDataBase? = null
    }
}
