/*
 * Picks one background for an ImageView and hands it to Glide. That background is the saved
 * background picture when one is set, else a drawable named from the saved theme number, else a
 * fallback color. When the item has album art, the art is loaded first and the background serves
 * only as the error fallback.
 */
package imaging

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.database.MusicItem

/**
 * Loads a screen's background: the item's album art, else the chosen background (a picture,
 * "background_image", or built-in background "theme_position").
 */
object ImageLoader {

    @JvmStatic
    fun loadBackground(imageView: ImageView?, context: Context, item: MusicItem?) {
        if (imageView == null) return
        val preferences = context.getSharedPreferences(context.getString(R.string.app_name), Context.MODE_PRIVATE)
        val backgroundImage = preferences.getString("background_image", null)
        val themePosition = preferences.getInt("theme_position", 0)
        // A saved picture URI takes priority over the theme number; a null or empty string falls
        // through to the theme.
        val background: Any = if (!TextUtils.isEmpty(backgroundImage)) {
            Uri.parse(backgroundImage)
        } else {
            // theme_position counts from zero and the drawables from one: position 0 looks up bg1
            // and position 2 looks up bg3. A missing drawable gives 0, and the color is used
            // instead.
            val resId = context.resources.getIdentifier("bg" + (themePosition + 1), "drawable", context.packageName)
            if (resId != 0) resId else R.color.colorPrimaryDark
        }
        val albumArt = item?.albumImgUri
        if (!TextUtils.isEmpty(albumArt)) {
            // If the album art URI fails to load, Glide runs the background request in its place.
            Glide.with(imageView).load(Uri.parse(albumArt))
                .error(Glide.with(imageView).load(background))
                .into(imageView)
        } else {
            Glide.with(imageView).load(background).into(imageView)
        }
    }
}
