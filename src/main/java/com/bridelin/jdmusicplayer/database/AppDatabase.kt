/*
 * Builds the Room database holding MusicItem rows at schema version 17, with Converters
 * registered, and shares one instance across callers. getDataBase creates it lazily under a class
 * lock; files at versions 1 to 15 are recreated empty, while version 16 is upgraded by
 * MIGRATION_16_17. destroyDatabase closes and clears the instance so the next getDataBase call
 * builds a new one.
 */
package com.bridelin.jdmusicplayer.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.bridelin.jdmusicplayer.utils.AppUtils

@Database(entities = [MusicItem::class], version = 17, exportSchema = false)
@TypeConverters(Converters::class)
abstract class AppDatabase : RoomDatabase() {
    abstract fun musicDao(): MusicDao

    companion object {
        /**
         * Volatile so the instance written inside the lock is seen by the unlocked null check.
         */
        @Volatile
        var INSTANCE: AppDatabase? = null
        const val DATABASE_NAME = "JDMusicDBManager"
        fun getDataBase(context: Context): AppDatabase? {
            if (INSTANCE == null) {
                synchronized(AppDatabase::class.java) {
                    // Rechecks under the lock so a thread that waited returns the instance just
                    // built instead of making another.
                    if (INSTANCE != null) return INSTANCE
                    try {
                        INSTANCE = Room.databaseBuilder(
                            context.applicationContext,
                            AppDatabase::class.java,
                            DATABASE_NAME
                        ).apply {
                            // versions 1 to 15 have no migration, the database is recreated
                            fallbackToDestructiveMigrationFrom(
                                *IntArray(15) { it + 1 }
                            )
                            // The destructive list stops at 15, so a version 16 file is always
                            // upgraded here and keeps its rows.
                            addMigrations(
                                MIGRATION_16_17
                            )
                        }.build()
                    } catch (e: Exception) {
                        // A failed build is only logged; INSTANCE stays null, null is returned,
                        // and the next call tries again.
                        AppUtils.log("AppDatabase",  e.message.toString())
                    }
                }
            }
            return INSTANCE
        }

        val MIGRATION_16_17 : Migration = object : Migration(16, 17) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // SQLite cannot change a primary key in place, so the table is rebuilt with the
                // key on song_uri and song_media_uri_id, filled from the old table, and swapped in
                // by drop and rename; defaultAlbumArt is added afterwards, so every migrated row
                // holds NULL there.
                database.execSQL("CREATE TABLE IF NOT EXISTS `music_item_new`(`id` INTEGER NOT NULL ,`album_id` TEXT,`album` TEXT,`artist` TEXT,`date_added` INTEGER,`display_name` TEXT,`title` TEXT,`date_modified` INTEGER,`bookmark` INTEGER,`duration` INTEGER,`size` INTEGER,`album_img_uri` TEXT,`song_uri` TEXT NOT NULL DEFAULT 'null' ,`song_media_uri_id` TEXT NOT NULL DEFAULT 'null' ,`folder_name` TEXT,`play_list_name` TEXT,`is_favorite` INTEGER DEFAULT 0,`last_play_time` INTEGER DEFAULT 0,`no_of_song` TEXT DEFAULT '0',`is_video_file` INTEGER DEFAULT 0,`isPlaying` INTEGER DEFAULT 0,PRIMARY KEY('song_uri','song_media_uri_id'))")

                // Copy data from old table to new table
                database.execSQL("INSERT INTO `music_item_new` (`id`,`album_id`,`album`,`artist`,`date_added`,`display_name`,`title`,`date_modified`,`bookmark`,`duration`,`size`,`album_img_uri`,`song_uri`,`song_media_uri_id`,`folder_name`,`play_list_name`,`is_favorite`,`last_play_time`,`no_of_song`,`is_video_file`,`isPlaying`) SELECT `id`,`album_id`,`album`,`artist`,`date_added`,`display_name`,`title`,`date_modified`,`bookmark`,`duration`,`size`,`album_img_uri`,`song_uri`,`song_media_uri_id`,`folder_name`,`play_list_name`,`is_favorite`,`last_play_time`,`no_of_song`,`is_video_file`,`isPlaying` FROM `music_item`")

                // Drop old table
                database.execSQL("DROP TABLE music_item")

                // Rename new table to old table name
                database.execSQL("ALTER TABLE music_item_new RENAME TO music_item")
                //update new tbl
                database.execSQL("ALTER TABLE music_item ADD COLUMN defaultAlbumArt TEXT")
            }
        }

        /**
         * This closes the open database and drops the cached reference.
         */
        fun destroyDatabase() {
            INSTANCE?.close()
            INSTANCE = null
        }
    }
}
