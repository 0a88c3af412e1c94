/*
 * Keeps the music service in step with the player and builds the session's queue entries. Track
 * transitions reach onEvents, which writes the service's position and currentItem. The queue
 * navigator calls getMediaDescription per window index and reads the song from the service's
 * songsDao list. Artwork comes from the album image URI first, then from a named drawable or the
 * bundled default, which is drawn into a bitmap.
 */
package media

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.media.MediaMetadata
import android.os.Bundle
import android.support.v4.media.MediaDescriptionCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.TimelineQueueNavigator
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.utils.MediaUtils

/**
 * The media session's queue navigator, and a listener of the service's player: each track change
 * moves the service's position and currentItem to the playing item.
 */
class MediaDescriptionProvider(val playerService: PlayerMusicService, compat: MediaSessionCompat) : TimelineQueueNavigator(compat), Player.Listener {
    override fun onEvents(player: Player, events: Player.Events) {
        // Event batches without a media-item transition return early and leave the service
        // untouched.
        if (!events.contains(Player.EVENT_MEDIA_ITEM_TRANSITION)) return
        // The player's window index is used directly as an index into songsDao.musicItemList, so
        // both must list songs in the same order.
        val position = player.currentMediaItemIndex
        playerService.position = position
        // A null list counts as size 0. When the position falls outside the list, the previous
        // currentItem is kept.
        if (playerService.songsDao?.musicItemList?.size ?: 0 > position) {
            playerService.currentItem = playerService.songsDao?.musicItemList?.get(position)
        }
    }

    /** The session queue's item at windowIndex: its own song's title and artwork. */
    override fun getMediaDescription(player: Player, windowIndex: Int): MediaDescriptionCompat {
        // getOrNull gives null for an out-of-range index, so item is null and the code falls back
        // to the empty title and the default artwork.
        val item = playerService.songsDao?.musicItemList?.getOrNull(windowIndex)
        var image: Bitmap? = MediaUtils.getBitmapFromImageUri(playerService.applicationContext, item?.albumImgUri, null)
        if (image == null) {
            val defaultArtName: String? = item?.defaultAlbumArt

            val context: Context = playerService.applicationContext
            val drawable: Drawable? =
                if (defaultArtName != null && !defaultArtName.isBlank()) {
                    // getIdentifier returns 0 when no drawable has that name, and getDrawable then
                    // throws Resources.NotFoundException.
                    context.resources.getDrawable(
                        context.resources.getIdentifier(
                            defaultArtName, "drawable",
                            context.applicationContext.packageName
                        )
                    )
                } else {
                    // A null or blank name uses the bundled bg1 drawable.
                    ResourcesCompat.getDrawable(context.resources, R.drawable.bg1, null)
                }
            // Render the fallback artwork into a bitmap of its intrinsic size
            if (drawable != null) {
                val w = drawable.intrinsicWidth
                val h = drawable.intrinsicHeight
                val bounds: Rect?
                if (drawable is BitmapDrawable) {
                    val bitmapDrawable = drawable as BitmapDrawable?
                    if (bitmapDrawable!!.bitmap == null) {
                        throw IllegalArgumentException("bitmap is null")
                    }

                    // A bitmap already at the intrinsic size is reused as is. Otherwise it is
                    // scaled: for example, a 200x200 bitmap with intrinsic size 100x100 yields a
                    // new 100x100 copy.
                    image =
                        if (w == bitmapDrawable.bitmap.width && h == bitmapDrawable.bitmap.height
                        ) {
                            bitmapDrawable.bitmap
                        } else {
                            Bitmap.createScaledBitmap(bitmapDrawable.bitmap, w, h, true)
                        }
                } else {
                    // The current bounds are saved so they can be restored after drawing into the
                    // bitmap.
                    bounds = drawable.bounds
                    var left = bounds.left
                    var top = bounds.top
                    var right = bounds.right
                    var bottom = bounds.bottom
                    // A drawable with no intrinsic size reports -1, and createBitmap rejects
                    // non-positive sizes with an exception.
                    image = Bitmap.createBitmap(
                        w, h,
                        Bitmap.Config.ARGB_8888
                    )
                    // Bounds of 0,0,w,h make the drawable fill the whole new bitmap.
                    drawable.setBounds(0, 0, w, h)
                    drawable.draw(
                        Canvas(
                            image
                        )
                    )
                    // Restoring the saved bounds leaves the drawable as it was for anything else
                    // that shows it.
                    drawable.setBounds(left, top, right, bottom)
                }
            }
        }

        // The same bitmap, possibly null, is stored under both the album-art and display-icon keys
        // and is also set as the icon.
        val extras = Bundle()
        extras.putParcelable(
            MediaMetadata.METADATA_KEY_ALBUM_ART,
            image
        )
        extras.putParcelable(
            MediaMetadata.METADATA_KEY_DISPLAY_ICON,
            image
        )
        // With no song at that index the title is an empty string.
        return MediaDescriptionCompat.Builder()
            .setTitle(item?.title ?: "")
            .setIconBitmap(image)
            .setExtras(extras)
            .build()
    }
}
