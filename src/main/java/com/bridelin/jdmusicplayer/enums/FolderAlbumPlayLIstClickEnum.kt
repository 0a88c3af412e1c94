/*
 * Two row-click actions: open a folder or delete a playlist.
 */
package com.bridelin.jdmusicplayer.enums

enum class FolderAlbumPlayLIstClickEnum {
    OPEN_FOLDER,
    DELETE_PLAY_LIST
}
