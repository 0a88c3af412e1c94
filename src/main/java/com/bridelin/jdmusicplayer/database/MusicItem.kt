/*
 * Maps a music_item row to its twenty-two columns: twenty constructor properties and two body
 * properties. Room builds the object through the constructor and then sets isPlaying and
 * defaultAlbumArt through their setters.
 */
package com.bridelin.jdmusicplayer.database

import androidx.room.ColumnInfo
import androidx.room.Entity

/**
 * One row of music_item: a scanned song (is_video_file 0) or video (is_video_file 1). The key is
 * song_uri plus song_media_uri_id, which holds the file path (songRealPath).
 */
@Entity(tableName = "music_item", primaryKeys = ["song_uri", "song_media_uri_id"])
class MusicItem(
    @ColumnInfo(name = "id") var id: Long,
    @ColumnInfo(name = "album_id") var albumId: String?,
    @ColumnInfo(name = "album") var album: String?,
    @ColumnInfo(name = "artist") var artist: String?,
    @ColumnInfo(name = "date_added") var dateAdded: Long?,
    @ColumnInfo(name = "display_name") var displayName: String?,
    @ColumnInfo(name = "title") var title: String?,
    @ColumnInfo(name = "date_modified") var dateModified: Long?,
    @ColumnInfo(name = "bookmark") var bookmark: Long?,
    @ColumnInfo(name = "duration") var duration: Long?,
    @ColumnInfo(name = "size") var size: Long?,
    @ColumnInfo(name = "album_img_uri") var albumImgUri: String?,
    @ColumnInfo(name = "song_uri") var songUri: String,
    @ColumnInfo(name = "song_media_uri_id") var songRealPath: String,
    @ColumnInfo(name = "folder_name") var folderName: String?,
    @ColumnInfo(name = "play_list_name") var playListName: String?,
    @ColumnInfo(name = "is_favorite") var isFavorite: Int?,
    @ColumnInfo(name = "last_play_time") var lastPlayTime: Long?,
    @ColumnInfo(name = "no_of_song") var rowCount: String?,
    @ColumnInfo(name = "is_video_file") var isVideoFile: Int?
) {
    /**
     * Stored as INTEGER 0 or 1; a new object starts false, and a row holding NULL reads back as
     * null.
     */
    @ColumnInfo(name = "isPlaying")
    var isPlaying: Boolean? = false

    /**
     * Starts null and is a table column even though no constructor argument fills it.
     */
    @ColumnInfo(name = "defaultAlbumArt")
    var defaultAlbumArt: String? = null
}
