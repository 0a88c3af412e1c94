/*
 * Holds table and column name strings; each column constant names a column of the music_item table
 * built by MIGRATION_16_17, which also adds defaultAlbumArt, absent here.
 */
package com.bridelin.jdmusicplayer.database

object DBKeyUtils {
    const val TABLE_MUSIC_ITEM = "music_item"
    /**
     * AppDatabase declares no video table; video rows live in music_item with is_video_file set to
     * 1.
     */
    const val TABLE_VIDEO_ITEM = "video_item"

    const val KEY_ID = "id"
    const val KEY_ALBUM_ID = "album_id"
    const val KEY_ALBUM = "album"
    const val KEY_ARTIST = "artist"
    const val KEY_SONG_URI = "song_uri"
    const val KEY_SONG_REAL_PATH = "song_media_uri_id"
    const val KEY_DATE_ADDED = "date_added"
    const val KEY_DISPLAY_NAME = "display_name"
    const val KEY_TITLE = "title"

    const val KEY_PLAYLIST_NAME = "play_list_name"
    const val KEY_IS_FAVORITE = "is_favorite"
    const val KEY_LAST_PLAYING_TME = "last_play_time"

    const val KEY_DATE_MODIFIED = "date_modified"
    const val KEY_BOOKMARK = "bookmark"
    const val KEY_DURATION = "duration"
    const val KEY_SIZE = "size"
    const val KEY_ALBUM_IMG_URI = "album_img_uri"

    const val KEY_FOLDER_NAME = "folder_name"
    const val KEY_IS_VIDEO_FILE = "is_video_file"
    const val KEY_ROW_COUNT = "no_of_song"
    const val KEY_IS_PLAYEING = "isPlaying"
}
