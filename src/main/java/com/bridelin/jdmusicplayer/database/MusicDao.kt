/*
 * Declares the Room queries over the music_item table. Most reads come in pairs: a LiveData form
 * that Room re-runs when the table changes, and a plain form that blocks the calling thread.
 * Favorites and playlists are flags and names stored on the song rows themselves, and the grouped
 * queries map one row per playlist or album onto FolderItem.
 */
package com.bridelin.jdmusicplayer.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

import com.bridelin.jdmusicplayer.dao.FolderItem

@Dao
interface MusicDao {
    /**
     * MusicItem Operations
     **/

    @Query("SELECT * FROM music_item where is_video_file =0 ORDER BY title ASC")
    fun getMusicItem() : LiveData<List<MusicItem>>

    @Query("SELECT * FROM music_item where is_video_file =0 ORDER BY title ASC")
    fun getMusicItemWithoutObserve() : List<MusicItem>

    @Query("SELECT * FROM music_item where is_video_file =1 ORDER BY title ASC")
    fun getVideoMusicItem() : LiveData<List<MusicItem>>

    @Query("SELECT * FROM music_item where is_favorite =1")
    fun getFavoriteSongs() : LiveData<List<MusicItem>>

    @Query("SELECT * FROM music_item where is_favorite =1")
    fun getFavoriteSongsWithoutObserver() : List<MusicItem>

    /**
     * A non-empty result means the song is a favorite; more than one row can match, as song_uri
     * alone is not the primary key.
     */
    @Query("SELECT * FROM music_item where is_favorite =1 AND song_uri = :songUri")
    fun isFavorite(songUri:String) : List<MusicItem>

    /**
     * 'null' is the text null, not SQL NULL: rows holding that text are excluded, and rows with a
     * real NULL play_list_name also never match, because comparing NULL is never true.
     */
    @Query("SELECT * FROM music_item where is_favorite =0 AND play_list_name != 'null'  ")
    fun getFavRecentPlayPlaylistMusicItem() : List<MusicItem>

    @Query("SELECT * FROM music_item where play_list_name = :playlistName")
    fun getPlaylistSongs(playlistName:String) : LiveData<List<MusicItem>>

    @Query("SELECT * FROM music_item where play_list_name = :playlistName")
    fun getPlaylistSongsWithoutObserver(playlistName:String) : List<MusicItem>

    /**
     * With SELECT * and GROUP BY, SQLite returns one row per playlist name and fills the other
     * columns from some row of that group; Room copies matching columns into FolderItem.
     */
    @Query("SELECT * FROM music_item where is_favorite =0 AND play_list_name != 'null'  group by play_list_name")
    fun getPlaylistNameList() : LiveData<List<FolderItem>>

    @Query("SELECT * FROM music_item where is_favorite =0 AND play_list_name != 'null'  group by play_list_name")
    fun getPlaylistNameListWithoutObserver() : List<FolderItem>

    /**
     * Same query text, and so the same rows, as getPlaylistNameListWithoutObserver.
     */
    @Query("SELECT * FROM music_item where is_favorite =0 AND play_list_name != 'null'  group by play_list_name")
    fun getFoldersItemWithoutObserver() : List<FolderItem>

    @Query("SELECT * FROM music_item where is_favorite =0 AND play_list_name != 'null'  group by album_id")
    fun getAlbumsItem() : LiveData<List<FolderItem>>

    @Query("SELECT * FROM music_item where is_favorite =0 AND play_list_name != 'null'  group by album_id")
    fun getAlbumsItemWithoutObserver() : List<FolderItem>

    @Query("SELECT * FROM music_item where  folder_name = :folderName ORDER BY title ASC")
    fun getFolderSongs(folderName:String) : LiveData<List<MusicItem>>

    @Query("SELECT * FROM music_item where  folder_name = :folderName ORDER BY title ASC")
    fun getFolderSongsWithoutObserver(folderName:String) : List<MusicItem>

    @Query("SELECT * FROM music_item where  is_video_file = 1 AND folder_name = :folderName ORDER BY title ASC")
    fun getVideoFolderSongs(folderName:String) : LiveData<List<MusicItem>>

    @Query("SELECT * FROM music_item where  is_video_file = 1 AND folder_name = :folderName ORDER BY title ASC")
    fun getVideoFolderSongsWithoutObserver(folderName:String) : List<MusicItem>

    @Query("SELECT * FROM music_item where  album_id = :albumId ORDER BY title ASC")
    fun getAlbumSongs(albumId:String) : LiveData<List<MusicItem>>

    @Query("SELECT * FROM music_item where  album_id = :albumId  ORDER BY title ASC")
    fun getAlbumSongsWithoutObserver(albumId:String) : List<MusicItem>

    /**
     * Up to nine rows, latest last_play_time first, among rows whose playlist name is not the text
     * null.
     */
    @Query("SELECT * FROM music_item where play_list_name != 'null' ORDER BY last_play_time DESC LIMIT 9")
    fun getRecentPlayed() : LiveData<List<MusicItem>>

    @Query("SELECT * FROM music_item where play_list_name != 'null' ORDER BY last_play_time DESC LIMIT 9")
    fun getRecentPlayedWithoutObserver() : List<MusicItem>


    /**
     * EXISTS yields 1 or 0, read as a Boolean; the inner ORDER BY and LIMIT do not change it.
     */
    @Query("SELECT EXISTS (SELECT * FROM music_item where play_list_name != 'null'  ORDER BY title ASC LIMIT 1)")
    fun isRecentPlayedExist() : Boolean

    @Query("SELECT * FROM music_item ORDER BY id DESC LIMIT 9")
    fun getRecentAdded() : LiveData<List<MusicItem>>

    @Query("SELECT * FROM music_item ORDER BY id DESC LIMIT 9")
    fun getRecentAddedWithoutObserver() : List<MusicItem>


    /**
     * No GROUP BY here, so each non-video row becomes its own FolderItem.
     */
    @Transaction
    @Query("SELECT * FROM music_item where is_video_file =0 ORDER BY title ASC")
    fun getFoldersItem() : LiveData<List<FolderItem>>

    @Transaction
    @Query("SELECT * FROM music_item where is_video_file =1 ORDER BY title ASC")
    fun getVideoFoldersItem() : LiveData<List<FolderItem>>

    @Transaction
    @Query("SELECT * FROM music_item where is_video_file =1 ORDER BY title ASC")
    fun getVideoFoldersItemWithoutObserver() : List<FolderItem>

    @Update
    fun updateMusicItem(vararg musicItem: MusicItem)

    /**
     * On a primary key clash the stored row wins, keeping its favorite flag, playlist name and
     * play time.
     */
    @Transaction
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun saveMusicItem(vararg mediaItem: MusicItem)

    /**
     * Favorite and playlist rows with is_video_file 0 are removed too.
     */
    @Transaction
    @Query("DELETE FROM music_item where is_video_file =0")
    fun deleteMusicItem()

    @Transaction
    @Query("DELETE FROM music_item where is_video_file =1")
    fun deleteVideoItem()

    @Query("DELETE FROM music_item where play_list_name  = :playlistName")
    fun removePlaylist( playlistName: String)

    @Delete
    fun deleteMusicItem(vararg mediaItem: MusicItem)

    /**
     * An update, not an insert: an item whose primary key has no row is not added.
     */
    @Update
    fun saveAllMusicItem(musicItemArray: ArrayList<MusicItem>)

    @Query("SELECT EXISTS (SELECT * FROM music_item where is_video_file =0 ORDER BY title ASC LIMIT 1)")
    fun hasMusicItem() : Boolean

    /**
     * Every row with this song_uri is stamped.
     */
    @Query("UPDATE music_item set last_play_time = :lastPlayTime where song_uri  = :songUri")
    fun updateRecentPlay(lastPlayTime:Long, songUri : String)


}
