/*
 * Three list kinds to show: folders, albums or playlists.
 */
package com.bridelin.jdmusicplayer.enums

enum class FolderAlbumPlayListEnum {
    FOLDER_ENUM,
    ALBUM_ENUM,
    PLAYLIST_ENUM
}
