/*
 * Scans the device's MediaStore for audio and video, turns each row into a MusicItem with a folder
 * label, and stores the lists through AppRepository. getAllMediaAndAddToDb runs the audio scan
 * first. readAudioFile resets folderMap, reads each song's metadata, labels it with getFolderName
 * and merges in playlist and favorite data from earlier saves through doUpdateSongsByPreviousSongs
 * and updateBackup, then saves the songs. readVideoFile then reuses the same folderMap and
 * contentResolver, so video labels are checked against the song directories already recorded.
 * getBitmapFromImageUri and randomAlbumArtName are standalone helpers for artwork.
 */
package com.bridelin.jdmusicplayer.utils

import android.app.Activity
import android.content.ContentResolver
import android.content.ContentUris
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.provider.MediaStore
import com.google.android.exoplayer2.ui.PlayerNotificationManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.database.MusicItem
import com.bridelin.jdmusicplayer.repository.AppRepository
import com.bridelin.jdmusicplayer.ui.MainActivity
import preferences.PreferenceHelper
import java.io.File
import java.util.concurrent.TimeUnit
import kotlin.random.Random
import kotlin.random.nextInt
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * A single shared object: contentResolver and folderMap are held across calls, so two scans
 * running at the same time would share and overwrite them.
 */
object MediaUtils {
    /**
     * Set by readAudioFile and readVideoFile from the activity they scan for.
     */
    private lateinit var contentResolver: ContentResolver

    /**
     * Each column listed here is looked up with getColumnIndexOrThrow in readAudioFile, so
     * dropping one from the projection makes the whole audio scan throw and save nothing.
     */
    private val audioProjection = arrayOf(
        MediaStore.Audio.Media._ID,
        MediaStore.Audio.Media.ALBUM_ID,
        MediaStore.Audio.Media.ALBUM,
        MediaStore.Audio.Media.ARTIST,
        MediaStore.Audio.Media.DATE_ADDED,
        MediaStore.Audio.Media.DISPLAY_NAME,
        MediaStore.Audio.Media.TITLE,
        MediaStore.Audio.Media.DATE_MODIFIED,
        MediaStore.Audio.Media.BOOKMARK,
        MediaStore.Audio.Media.DURATION,
        MediaStore.Audio.Media.SIZE,
        MediaStore.Audio.Media.DATA
    )
    /**
     * One second converted to milliseconds gives "1000", which fills the ? in durationSelection,
     * so audio shorter than 1000 ms is left out of the query.
     */
    private val minDurationArgs = arrayOf(TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS).toString())
    private val durationSelection = "${MediaStore.Audio.Media.DURATION} >= ?"

    //  video related variables
    private val videoProjection = arrayOf(
        MediaStore.Video.Media._ID,
        MediaStore.Video.Media.ALBUM,
        MediaStore.Video.Media.ARTIST,
        MediaStore.Video.Media.DATE_ADDED,
        MediaStore.Video.Media.DISPLAY_NAME,
        MediaStore.Video.Media.TITLE,
        MediaStore.Video.Media.DATE_MODIFIED,
        MediaStore.Video.Media.BOOKMARK,
        MediaStore.Video.Media.DURATION,
        MediaStore.Video.Media.SIZE,
        MediaStore.Video.Media.DATA
    )
    /**
     * Same one-second floor as the audio query, bound into videoDurationSelection.
     */
    private val videoMinDurationArgs = arrayOf(TimeUnit.MILLISECONDS.convert(1, TimeUnit.SECONDS).toString())
    private val videoDurationSelection = "${MediaStore.Video.Media.DURATION} >= ?"

    /**
     * Maps a one-level folder label to the last file path recorded under it. It stays null until
     * readAudioFile creates it, and while it is null getFolderName returns the one-level name with
     * no clash check.
     */
    private var folderMap: HashMap<String, String>? = null


    /**
     * Gives each file a folder label and keeps two different directories with the same last
     * segment from sharing one label. Example: "/storage/emulated/0/Music/a.mp3" is stored under
     * "Music". Then "/storage/emulated/0/Download/Music/b.mp3" also maps to "Music", but its
     * directory differs, so it gets the two-level name "Download/Music".
     */
    fun getFolderName(path: String): String {
        // Start with the one-level label, e.g. "Music" for ".../Music/a.mp3".
        var folderName = getFolderPath(path, false)
        if (folderMap != null) {
            if (!folderMap!!.containsKey(folderName)) {
                // First path seen for this label claims it, and the label is kept as it is.
                folderMap!![folderName] = path.orEmpty()
            } else {
                var isSameDirectory = false
                if (AppUtils.isNotBlankString(folderName) &&
                    AppUtils.isNotBlankString(folderMap!![folderName]) &&
                    AppUtils.isNotBlankString(path)
                ) {
                    // Equal parent directories mean both paths sit in the same directory.
                    if (File(folderMap!![folderName].orEmpty()).parent == File(path).parent) {
                        isSameDirectory = true
                        // Same directory as the recorded path, so the label is shared and the
                        // recorded path moves to the newest file of that directory.
                        folderMap!![folderName] = path.orEmpty()
                    }
                }
                if (!isSameDirectory) {
                    AppUtils.log("MediaUtils", "folder already exist  $folderName  $path")
                    // The two-level name is built from the new path, not from the path recorded
                    // for this name.
                    folderName = getFolderPath(path, true)
                    AppUtils.log("MediaUtils", "folder already exist new  $folderName  $path")
                }
            }
        }
        // A path with no usable parent, such as "/a.mp3" that splits into "" and "a.mp3", ends up
        // here with an empty label and is grouped under "default".
        if (!AppUtils.isNotBlankString(folderName)) folderName = "default"
        return folderName
    }

    /**
     * Builds the label from the second-to-last path segment, optionally with the segment before
     * it. Only the first matching storage prefix is rewritten. Example:
     * "/storage/emulated/0/Music/a.mp3" becomes "/sdcard/Music/a.mp3", splits into "", "sdcard",
     * "Music", "a.mp3" (size 4), and yields "Music", or "sdcard/Music" when isNeedTwoLines is
     * true. A blank value or one without "/" gives "".
     */
    fun getFolderPath(value: String?, isNeedTwoLines: Boolean): String {
        return if (AppUtils.isNotBlankString(value)) {
            var actualPath = value.orEmpty()
            if (actualPath.contains("storage/emulated/0")) {
                actualPath = actualPath.replace("storage/emulated/0", "sdcard")
            }
            else if (actualPath.contains("storage/emulated/1")) {
                actualPath = actualPath.replace("storage/emulated/1", "sdcard2")
            }
            else if (actualPath.contains("storage/sdcard0")) {
                actualPath = actualPath.replace("storage/sdcard0", "sdcard")
            }
            else if (actualPath.contains("storage/sdcard1")) {
                actualPath = actualPath.replace("storage/sdcard1", "sdcard2")
            }
            // Splitting a string that contains "/" gives at least two parts, so the size-2 branch
            // covers relative paths: "Music/a.mp3" yields "Music".
            return if (actualPath.contains("/")) {
                val string0s = actualPath.split("/")
                when (string0s.size) {
                    0 -> {
                        actualPath
                    }
                    1 -> {
                        string0s[string0s.size - 1]
                    }
                    2 -> {
                        string0s[string0s.size - 2]
                    }
                    else -> {
                        if (isNeedTwoLines) "${string0s[string0s.size - 3]}/${string0s[string0s.size - 2]}" else string0s[string0s.size - 2]
                    }
                }
            } else {
                ""
            }

        } else {
            ""
        }
    }

    /**
     * Starts a Glide load and hands the image to bitmapCallback when Glide delivers it. join only
     * waits for the launch block, which returns once into() has queued the request, so the
     * returned Bitmap is set only if onResourceReady already ran by then. A blank imageUri returns
     * null and never calls the callback. Exceptions are logged and also give null.
     */
    fun getBitmapFromImageUri(context: Context, imageUri: String?, bitmapCallback: PlayerNotificationManager.BitmapCallback?): Bitmap? {
        var bitmap: Bitmap? = null
        try {
            runBlocking {
                launch {
                    if (AppUtils.isNotBlankString(imageUri)) {
                        val target = object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                bitmap = resource
                                bitmapCallback?.onBitmap(resource)
                            }

                            // Nothing holds the cleared bitmap beyond the callback, so there is
                            // nothing to release here.
                            override fun onLoadCleared(placeholder: Drawable?) {}
                        }
                        Glide.with(context).asBitmap().load(imageUri).into(target)
                    }
                }.join()
            }
        } catch (e: Exception) {
            AppUtils.log("MediaUtils", e.message.toString())
        }
        return bitmap
    }

    fun randomAlbumArtName(): String {
        // nextInt(1..11) includes both ends, so each of the eleven names comes up with a chance of
        // 1 in 11. Value 1 falls to the else branch.
        return when (Random.nextInt(1..11)) {
            2 -> "album_2"
            3 -> "album_3"
            4 -> "album_4"
            5 -> "album_5"
            6 -> "album_6"
            7 -> "album_7"
            8 -> "album_8"
            9 -> "album_9"
            10 -> "album_10"
            11 -> "album_11"
            else -> "album_1"
        }
    }

    /**
     * The whole media scan: songs, then videos, each saved into music_item.
     */
    suspend fun getAllMediaAndAddToDb(activity: MainActivity?) {
        // Audio must come first because readAudioFile creates folderMap; run alone, readVideoFile
        // would label folders without clash checks.
        doSaveAudioFiles(activity)
        getVideos(activity)
    }

    /**
     * A null activity does nothing. Any exception from the scan is logged and swallowed, so the
     * caller can't tell a failed scan from an empty one.
     */
    suspend fun doSaveAudioFiles(activity: MainActivity?) {
        if (activity != null) {
            try {
                readAudioFile(activity)
            }catch (e : Exception){
                AppUtils.log("MediaUtils"," error in save file is ${e.message}")
            }

        }
    }

    /**
     * Picks one source of earlier user data and copies it onto the freshly scanned songs. The
     * first run (is_take_backup unset) reads the saved items from SaveMediaUtils and sets the flag
     * whatever it finds, so that read happens once. Sources are then tried in order: that
     * first-run list, database favorite/recent/playlist rows, then the saved items again. join
     * makes the caller wait for the IO work. With no source, or a null activity, the input list
     * comes back unchanged.
     */
    suspend fun doUpdateSongsByPreviousSongs
                (activity: Activity?, allMusicItems : ArrayList<MusicItem>) : ArrayList<MusicItem>? {
        var updatedMusicItems: ArrayList<MusicItem>? = null
        if (activity != null) {
            CoroutineScope(Dispatchers.IO).launch {
               // Once the flag is true this branch is skipped, so later runs go straight to the
               // database rows.
               val activityPlayListItems = if (PreferenceHelper.getBoolean(activity, "is_take_backup")){
                   null
                } else{
                   val playListItems = SaveMediaUtils.readSavedMusicItems(activity)
                   if (!playListItems.isNullOrEmpty()){
                        // The flag is set in both branches, so an empty saved file still counts as
                        // the one-time read.
                        PreferenceHelper.setBoolean(activity, "is_take_backup", true)
                       playListItems
                   }else{
                       PreferenceHelper.setBoolean(activity, "is_take_backup", true)
                       null
                   }
               }
                val database = AppDatabase.getDataBase(activity.application)!!
                val activityFavListItems = database.musicDao().getFavRecentPlayPlaylistMusicItem()
                // The one-time list wins over the database rows even when the database has
                // entries.
                if (!activityPlayListItems.isNullOrEmpty()){
                   updatedMusicItems = updateBackup(activityPlayListItems as ArrayList<MusicItem>, allMusicItems)
                }else{
                    if (!activityFavListItems.isNullOrEmpty()){
                        updatedMusicItems = updateBackup(activityFavListItems as ArrayList<MusicItem>, allMusicItems)
                    }else{
                        // Only reached when neither earlier source gave items; this rereads the
                        // same saved data that the first-run branch reads.
                        val textBasedActivityFavListItems = SaveMediaUtils.readSavedMusicItems(activity)
                        if (!textBasedActivityFavListItems.isNullOrEmpty()){
                            updatedMusicItems = updateBackup(textBasedActivityFavListItems as ArrayList<MusicItem>, allMusicItems)
                        }
                    }
                }
            }.join()
        }
        // Returns the merged list when one was built, so a null never reaches the caller except
        // through updateBackup returning null for a null input.
        return updatedMusicItems ?: allMusicItems

    }

    /**
     * For each scanned item, looks through every saved item with the same non-blank songRealPath
     * and copies playListName, isFavorite, lastPlayTime, isVideoFile and rowCount onto it in
     * place. Cost is scanned × saved comparisons, e.g. 500 songs and 20 saved items give 10,000
     * checks. If two saved items share a path, the later one's values win. A null or empty list on
     * either side returns allMusicItems.
     */
    suspend fun updateBackup(
        afterEditPlayListItems: ArrayList<MusicItem>?,
        allMusicItems: ArrayList<MusicItem>?,
    ): ArrayList<MusicItem>? {
        afterEditPlayListItems?.let { afterEditItems ->
            var returnList :  ArrayList<MusicItem>? = null
            CoroutineScope(Dispatchers.IO)
                .launch{
                    // The size checks mean an empty saved list returns the scanned list untouched
                    // rather than an empty one.
                    if (allMusicItems != null && allMusicItems.size > 0 && afterEditItems.size > 0){
                        val tempSongList: ArrayList<MusicItem>  = arrayListOf()
                        run outer@{
                            allMusicItems.forEach { allMusicItem ->
                                run {
                                    afterEditItems.forEach { musicItem ->

                                        if (AppUtils.isNotBlankString(allMusicItem.songRealPath) &&
                                            AppUtils.isNotBlankString(musicItem.songRealPath)
                                        ) {
                                            // Paths are compared as exact strings, so the same
                                            // file under "/sdcard" and "/storage/emulated/0" won't
                                            // match.
                                            if (musicItem.songRealPath == allMusicItem.songRealPath) {
                                                allMusicItem.playListName = musicItem.playListName
                                                allMusicItem.isFavorite = musicItem.isFavorite
                                                allMusicItem.lastPlayTime = musicItem.lastPlayTime
                                                allMusicItem.isVideoFile = musicItem.isVideoFile
                                                allMusicItem.rowCount = musicItem.rowCount
                                                AppUtils.log("MediaUtils"," Item is matches and details are title , name , isfav , last play time  and isVideoFile are ${allMusicItem.title} ${allMusicItem.playListName}  ${allMusicItem.isFavorite} ${allMusicItem.lastPlayTime} ${allMusicItem.isVideoFile}")
                                            }
                                        }
                                    }
                                    // Every scanned item is kept, matched or not, so the result
                                    // has the same items in the same order as allMusicItems.
                                    tempSongList.add(allMusicItem)

                                }
                            }
                        }
                        returnList = tempSongList
                    }else{
                        returnList = allMusicItems
                    }
                }.join()
                if ( returnList != null) return  returnList
        }
        return allMusicItems
    }



    /**
     * Mirrors doSaveAudioFiles for video: null activity does nothing, and failures are only
     * logged.
     */
    suspend fun getVideos(activity: Activity?) {
        if (activity != null) {
            try {
                readVideoFile(activity)
            }catch (e : Exception){
                AppUtils.log("MediaUtils","${e.message}")
            }

        }
    }


    /**
     * Unlike the audio scan there is no file-exists check and no metadata read. The path in DATA
     * is stored in the album-art slot, albumId is "", and the trailing constructor argument is 1
     * where readAudioFile passes 0.
     */
    suspend fun readVideoFile(activity: Activity) {

        // Shared with readAudioFile; whichever scan ran last owns this value.
        contentResolver = activity.contentResolver
        // A null cursor returns before anything is saved.
        val videoCursor = contentResolver.query(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
            videoProjection,
            videoDurationSelection,
            videoMinDurationArgs,
            null
        ) ?: return


        // use closes the cursor even when a column lookup or the save throws.
        videoCursor.use { cursor ->

            val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID)
            val albumColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM)
            val artistColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST)
            val dateAddedColumn: Int =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_ADDED)
            val displayNameColumn: Int =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME)
            val titleColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
            val modifiedDateColumn: Int =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED)
            val bookmarkColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.BOOKMARK)
            val durationColumn: Int =
                cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)
            val sizeColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE)
            val dataColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA)

            val allVideoItems: ArrayList<MusicItem> = arrayListOf()

            while (cursor.moveToNext()) {
                var folderName = ""
                val id = cursor.getLong(idColumn)
                val album = cursor.getString(albumColumn)
                val artist = cursor.getString(artistColumn)
                val dateAdded = cursor.getLong(dateAddedColumn)
                val displayName = cursor.getString(displayNameColumn)
                val title = cursor.getString(titleColumn)
                val dateModified = cursor.getLong(modifiedDateColumn)
                val bookMark = cursor.getLong(bookmarkColumn)
                val duration = cursor.getLong(durationColumn)
                val size = cursor.getLong(sizeColumn)
                val data = cursor.getString(dataColumn)

                // Builds the item's own content URI by appending the row id to the external video
                // URI.
                val contentUri: Uri = ContentUris.withAppendedId(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                    id
                )
                AppUtils.log("MediaUtils", " song uri is  $contentUri")
                // runBlocking with an immediate join runs getFolderName to completion on this
                // thread, so folderName is set before the item is built.
                runBlocking {
                    launch {
                        folderName = getFolderName(data)
                    }.join()
                }
                allVideoItems.add(
                    MusicItem(
                        id,
                        "",
                        album,
                        artist,
                        dateAdded,
                        displayName,
                        title,
                        dateModified,
                        bookMark,
                        duration,
                        size,
                        data.toString(),
                        contentUri.toString(),
                        data.toString(),
                        folderName,
                        "", 0, 0,"",
                        1
                    )
                )
            }
            // Saved once after the loop; a failure partway through the cursor saves none of the
            // videos.
            AppRepository(activity.application).saveVideoItemInLocalDB(allVideoItems)
        }
    }

    /**
     * Creates a fresh folderMap so labels from a previous scan don't affect this one, queries
     * songs of at least one second, keeps only those whose file exists, attaches album art and a
     * folder label, merges earlier user data and saves the result. Every exception, including a
     * failed save, is caught at the end and logged.
     */
    suspend fun readAudioFile(activity: MainActivity) {
        folderMap = hashMapOf()
        try {
            contentResolver = activity.contentResolver
            val musicCursor = contentResolver.query(
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                audioProjection,
                durationSelection,
                minDurationArgs,
                null
            ) ?: return


            // use closes the cursor after the songs are saved, since the save happens inside this
            // block.
            musicCursor.use { cursor ->
                AppUtils.log("MediaUtils", " cursor size is ${cursor.count}")
                val idColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media._ID)
                val albumIdColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM_ID)
                val albumColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ALBUM)
                val artistColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.ARTIST)
                val dateAddedColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_ADDED)
                val displayNameColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DISPLAY_NAME)
                val titleColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.TITLE)
                val modifiedDateColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATE_MODIFIED)
                val bookmarkColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.BOOKMARK)
                val durationColumn: Int =
                    cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DURATION)
                val sizeColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.SIZE)
                val dataColumn: Int = cursor.getColumnIndexOrThrow(MediaStore.Audio.Media.DATA)

                val allSong: ArrayList<MusicItem> = arrayListOf()

                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val albumId = cursor.getLong(albumIdColumn)
                    val album = cursor.getString(albumColumn)
                    val artist = cursor.getString(artistColumn)
                    val dateAdded = cursor.getLong(dateAddedColumn)
                    val displayName = cursor.getString(displayNameColumn)
                    val title = cursor.getString(titleColumn)
                    val dateModified = cursor.getLong(modifiedDateColumn)
                    val bookMark = cursor.getLong(bookmarkColumn)
                    val duration = cursor.getLong(durationColumn)
                    val size = cursor.getLong(sizeColumn)
                    val data = cursor.getString(dataColumn)

                    // only songs whose file is still on the device
                    if (data != null && File(data).exists()) {
                        // Each song's content URI is the external audio URI with its row id
                        // appended.
                        val contentUri: Uri = ContentUris.withAppendedId(
                            MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                            id
                        )
                        AppUtils.log("MediaUtils", " song uri is  $contentUri")
                        var albumImg: String? = null
                        var folderName = ""
                        // runBlocking blocks this thread for each song until the metadata read and
                        // folder labelling are finished, so albumImg and folderName are ready for
                        // the MusicItem below.
                        runBlocking {
                            launch {
                                val metaData = MediaMetadataRetriever()
                                // An unreadable file makes this throw. The exception is logged
                                // and the song is kept without album art.
                                try {
                                    metaData.setDataSource(data)
                                    // The embedded bytes only decide whether the song gets an
                                    // album-art URI; the bytes themselves are not stored.
                                    val imageBytes = metaData.embeddedPicture
                                    if (imageBytes != null) {
                                        val albumArtUri: Uri =
                                            ContentUris.withAppendedId(
                                                Uri.parse("content://media/external/audio/albumart"),
                                                albumId
                                            )
                                        albumImg = albumArtUri.toString()
                                        AppUtils.log("MediaUtils", "album img is displayName \n $albumImg")
                                    }
                                } catch (e: Exception) {
                                    AppUtils.log("MediaUtils", "metadata read error ${e.message}")
                                } finally {
                                    // Released in finally so a file that fails to open still frees
                                    // the retriever.
                                    metaData.release()
                                }
                                // Runs after the try, so a song whose metadata can't be read still
                                // gets its folder label.
                                folderName = getFolderName(data)

                            }.join()
                        }


                        allSong.add(
                            MusicItem(
                                id,
                                albumId.toString(),
                                album,
                                artist,
                                dateAdded,
                                displayName,
                                title,
                                dateModified,
                                bookMark,
                                duration,
                                size,
                                albumImg,
                                contentUri.toString(),
                                data.toString(),
                                folderName,
                                "", 0, 0,"",
                                0
                            ).also {
                                // Chosen at random per song on every scan, so the fallback art can
                                // change between scans.
                                it.defaultAlbumArt = randomAlbumArtName()
                            }
                        )
                    }

                }
                // Carries over playlists, favorites and play times from earlier data before the
                // songs are written.
                val filteredList = doUpdateSongsByPreviousSongs(activity, allSong)
                // doUpdateSongsByPreviousSongs falls back to the scanned list, so the save runs
                // even when no earlier data was found.
                filteredList?.let { AppRepository(activity.application).saveMusicItemInLocalDB(it) }
            }
        } catch (e: Exception) {
            AppUtils.log("MediaUtils","error in save file ${e.message}")
        }
    }

}
