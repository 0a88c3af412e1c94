/*
 * Writes a raw SQLite file at the app's database path, with a music_item table shaped as up to
 * version 16 and two rows. It then opens the file through AppDatabase to check the upgrade: from
 * 16 the rows and user fields survive at version 17, and from 15 the database comes back empty.
 * The database is closed before and after each test, so every open reads the file just written.
 */
package com.bridelin.jdmusicplayer.database

import android.database.sqlite.SQLiteDatabase
import com.bridelin.jdmusicplayer.testing.AppHost
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MigrationTest {

    @Before
    fun setUp() = closeDatabase()

    @After
    fun tearDown() = closeDatabase()

    /** An older database file with the columns music_item had up to version 16 (key: song_uri). */
    private fun writeOldDatabase(version: Int) {
        // The same path and name AppDatabase uses, so the next getDataBase call opens this file.
        val file = AppHost.app.getDatabasePath(AppDatabase.DATABASE_NAME)
        file.parentFile!!.mkdirs()
        SQLiteDatabase.openOrCreateDatabase(file, null).use { db ->
            db.execSQL("CREATE TABLE music_item (id INTEGER NOT NULL, album_id TEXT, album TEXT, artist TEXT," +
                " date_added INTEGER, display_name TEXT, title TEXT, date_modified INTEGER, bookmark INTEGER," +
                " duration INTEGER, size INTEGER, album_img_uri TEXT, song_uri TEXT NOT NULL, song_media_uri_id TEXT," +
                " folder_name TEXT, play_list_name TEXT, is_favorite INTEGER, last_play_time INTEGER, no_of_song TEXT," +
                " is_video_file INTEGER, isPlaying INTEGER, PRIMARY KEY(song_uri))")
            // 21 placeholders, one for each column in table order.
            val insert = "INSERT INTO music_item VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
            // Row 1 is audio (is_video_file 0) with favourite 1, playlist Road and last play 500;
            // row 2 is a video (is_video_file 1) in Movies.
            db.execSQL(insert, arrayOf<Any?>(1, "7", "X", "Artist", 10, "a.wav", "Alpha", 10, 0, 1500, 100, null,
                "content://media/external/audio/media/1", "/sdcard/Music/a.wav", "Music", "Road", 1, 500, "", 0, 0))
            db.execSQL(insert, arrayOf<Any?>(2, "", null, null, 11, "c.wav", "Clip", 11, 0, 2000, 100, null,
                "content://media/external/video/media/2", "/sdcard/Movies/c.wav", "Movies", "", 0, 0, "", 1, 0))
            // Sets SQLite's user_version, which Room compares with its own schema version to
            // choose how to open the file.
            db.version = version
        }
    }

    @Test
    fun version16DatabaseMigratesTo17KeepingItsRows() {
        writeOldDatabase(16)
        val song = io { dao().getMusicItemWithoutObserve() }.single()
        assertEquals("Alpha", song.title)
        assertEquals("/sdcard/Music/a.wav", song.songRealPath)
        assertEquals(1, song.isFavorite)
        assertEquals("Road", song.playListName)
        assertEquals(500L, song.lastPlayTime)
        assertEquals(listOf("Clip"), io { dao().getVideoFolderSongsWithoutObserver("Movies") }.map { it.title!! })
        // The version is read back from the open file, so it shows the upgrade actually ran.
        assertEquals(17, io { AppDatabase.getDataBase(AppHost.app)!!.openHelper.readableDatabase.version })
    }

    @Test
    fun version15DatabaseIsRecreatedEmpty() {
        writeOldDatabase(15)
        assertTrue(io { dao().getMusicItemWithoutObserve() }.isEmpty())
        assertTrue(io { dao().getVideoFoldersItemWithoutObserver() }.isEmpty())
    }
}
