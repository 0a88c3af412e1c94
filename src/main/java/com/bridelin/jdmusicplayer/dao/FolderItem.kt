/*
 * Row shape that Room fills from the grouped music_item queries, with play_list_name kept outside
 * the constructor.
 */
package com.bridelin.jdmusicplayer.dao

data class FolderItem(
    var folder_name: String?,
    val album_id: String?,
    val album_img_uri: String?,
    val song_media_uri_id: String?,
    val noOfSong: String?,
) {
    var play_list_name: String? = null
}
