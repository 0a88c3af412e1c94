/*
 * Drives one full app start under Robolectric for inspection, not assertion. It starts the local
 * video API server and stores its address and key in preferences, then adds media rows before
 * MainActivity starts, so the first scan can find them. After waiting for the bottom menu, it
 * walks the main screen's view tree and prints the title, drawer entries, bottom tabs, player bar,
 * the current fragment's pages and its visible list rows. Finally it draws the decor view into a
 * bitmap and saves it as a PNG. The views and texts helpers supply the depth-first walk that every
 * printed section uses.
 */
package com.bridelin.jdmusicplayer

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.media.MediaMetadataRetriever
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bridelin.jdmusicplayer.testing.AppHost
import com.google.android.material.tabs.TabLayout
import drawer.DrawerAdapter
import mediastore.MediaStoreProvider
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import videoapi.VideoApiServer
import java.io.File
import java.io.FileOutputStream
import javax.sound.sampled.AudioSystem

/**
 * The start command (kept out of the normal test run): starts the app from SplashActivity as a
 * user does, with the storage permission granted and the audio and video files of the folder
 * -Dmedia.dir (none by default) offered through the media store stand-in, then prints what the
 * main screen shows and saves a PNG screenshot of it (-Dscreenshot, default target/start-screen.png).
 * The video API stand-in runs on this machine: its address and a key (-Dapi.key) are the saved
 * settings the online tab reads (the tab shows from the second start on).
 *
 *     mvn -B test -Dtest=StartApp -Dmedia.dir=/some/folder
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    /**
     * Extensions are compared in lowercase in offerMedia; a type in audioTypes goes to addAudio, a
     * type only in videoTypes goes to addVideo, and any other file is skipped.
     */
    private val audioTypes = setOf("mp3", "wav", "m4a", "aac", "ogg", "oga", "opus", "flac", "amr", "3ga", "aif", "aiff", "wma", "mid", "midi")
    private val videoTypes = setOf("mp4", "m4v", "mkv", "webm", "3gp", "avi", "mov", "ts", "flv", "wmv", "mpg", "mpeg")

    @Test
    fun start() {
        AppHost.prepare()
        // The port passed is 0, and the address actually used is read back from server.baseUrl.
        val server = VideoApiServer.start(0)
        // commit() writes synchronously, so both values are stored before startMain reads them.
        AppHost.prefs().edit().putString("alrerel_api_base_url", server.baseUrl)
            .putString("alrerel_data_v3_api_key", System.getProperty("api.key", "start-key-0123456789")).commit()
        // Runs before startMain so the rows are already in the media store when the app's first
        // scan queries it; with no -Dmedia.dir nothing is added.
        offerMedia(System.getProperty("media.dir"))
        val main = AppHost.startMain().get()
        // Waits up to 30 s for at least one bottom menu item; a null view or menu counts as 0 and
        // keeps the wait going. idle() then drains pending main-looper work before any view is
        // read.
        AppHost.waitFor(30_000) { (main.bottomNavigationView?.menu?.size() ?: 0) > 0 }
        AppHost.idle()

        val out = StringBuilder()
        // Falls back to the activity title when there is no action bar or its title is null.
        out.append("Title: ").append(main.supportActionBar?.title ?: main.title).append('\n')
        val drawer = main.mBinding.menuItemsRecyleView.adapter as DrawerAdapter
        out.append("Drawer: ").append(main.getString(R.string.app_name)).append(" (header)")
        // Entries are numbered from 1 after the header, so two items print as "Drawer: <app name>
        // (header), 1 <title>, 2 <title>".
        drawer.drawerItems.forEachIndexed { i, item -> out.append(", ").append(i + 1).append(' ').append(item.title) }
        out.append('\n')
        val menu = main.bottomNavigationView!!.menu
        // The checked item is wrapped in brackets: three tabs with the second checked print as "A,
        // [B], C".
        out.append("Bottom tabs: ").append((0 until menu.size()).joinToString(", ") { i ->
            menu.getItem(i).let { if (it.isChecked) "[${it.title}]" else it.title.toString() }
        }).append('\n')
        val content = main.mBinding.appBarMainLay.contentMainLay
        // The player bar is printed only while it is visible, with its shown texts joined by " |
        // ".
        if (content.playerControllLay.visibility == View.VISIBLE) {
            out.append("Player bar: ").append(texts(content.playerControllLay).joinToString(" | ")).append('\n')
        }
        // The whole section is skipped when there is no current fragment or it has no view yet.
        main.getCurrentFragment()?.view?.let { screen ->
            out.append("Screen: ").append(main.getCurrentFragment()!!.javaClass.simpleName).append('\n')
            // Each shown TabLayout in the fragment adds one "Pages:" line, with the selected tab
            // in brackets.
            views(screen).filterIsInstance<TabLayout>().filter { it.isShown }.forEach { tabs ->
                out.append("Pages: ").append((0 until tabs.tabCount).joinToString(", ") { i ->
                    tabs.getTabAt(i)!!.let { if (it.isSelected) "[${it.text}]" else it.text.toString() }
                }).append('\n')
            }
            // A list counts only if it is shown and getGlobalVisibleRect reports some part of it
            // on screen, which leaves out off-screen pager pages.
            val lists = views(screen).filterIsInstance<RecyclerView>().filter { it.isShown && it.getGlobalVisibleRect(Rect()) }
            // " none" is printed when no counted list has a child view, which includes having no
            // counted list at all, because all() on an empty list is true.
            out.append("Visible rows:").append(if (lists.all { it.childCount == 0 }) " none\n" else "\n")
            lists.forEach { list ->
                for (i in 0 until list.childCount) {
                    // Each attached child view becomes one row: its shown, non-blank texts in tree
                    // order.
                    out.append("  ").append(texts(list.getChildAt(i)).joinToString(" | ")).append('\n')
                }
            }
        }
        println(out)

        val decor = main.window.decorView
        // Bitmap.createBitmap throws on a zero width or height, so the decor view must already be
        // laid out at this point.
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bitmap))
        // -Dscreenshot overrides the default path; a relative path resolves against the working
        // directory, and mkdirs creates any missing folders.
        val png = File(System.getProperty("screenshot") ?: "target/start-screen.png").absoluteFile
        png.parentFile?.mkdirs()
        // The quality value 100 has no effect for PNG, which is lossless.
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png (${bitmap.width}x${bitmap.height})")
        server.stop()
    }

    /** Each audio and video file of [dir] (by extension) as a media store row. */
    private fun offerMedia(dir: String?) {
        // A null, empty or blank -Dmedia.dir leaves the media store untouched.
        if (dir.isNullOrBlank()) return
        // Subfolders are included, and sorting by path offers the files in a stable order.
        val files = File(dir).walkTopDown().filter { it.isFile }.sortedBy { it.path }.toList()
        for (file in files) {
            val type = file.extension.lowercase()
            if (type !in audioTypes && type !in videoTypes) continue
            val retriever = MediaMetadataRetriever()
            // Each read is wrapped, so a key that throws gives null, and the fallbacks below
            // apply.
            val metadata: (Int) -> String? = { key -> runCatching { retriever.extractMetadata(key) }.getOrNull() }
            // A file the retriever cannot open is still offered; its metadata reads then fall back
            // to the file name, folder name and host duration.
            runCatching { retriever.setDataSource(file.path) }
            val title = metadata(MediaMetadataRetriever.METADATA_KEY_TITLE) ?: file.nameWithoutExtension
            // Duration is in milliseconds; a missing or non-numeric value falls back to the host
            // reading, and then to 0.
            val duration = metadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull() ?: hostDuration(file)
            if (type in audioTypes) {
                // Artist falls back to "<unknown>"; album falls back to the parent folder name,
                // and to "<unknown>" when there is no parent.
                MediaStoreProvider.addAudio(AppHost.app, file, title,
                    metadata(MediaMetadataRetriever.METADATA_KEY_ARTIST) ?: "<unknown>",
                    metadata(MediaMetadataRetriever.METADATA_KEY_ALBUM) ?: file.parentFile?.name ?: "<unknown>", duration)
            } else {
                MediaStoreProvider.addVideo(AppHost.app, file, title, duration)
            }
            // Released only after the last metadata read, and any error on release is ignored.
            runCatching { retriever.release() }
            println("Offered: ${file.path} ($duration ms)")
        }
    }

    /** The duration the host JVM reads from the file's header (WAV, AIFF, AU), else 0. */
    private fun hostDuration(file: File): Long = runCatching {
        // Frames × 1000 / frame rate gives milliseconds: 88200 frames at 44100 Hz give 2000. A
        // format the JVM cannot read throws and yields 0, and a negative result is clamped to 0.
        val format = AudioSystem.getAudioFileFormat(file)
        (format.frameLength * 1000L / format.format.frameRate).toLong()
    }.getOrDefault(0L).coerceAtLeast(0L)

    /**
     * A pre-order depth-first list: the view itself, then each child's subtree in child order, so
     * the printed texts follow tree order.
     */
    private fun views(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { views(group.getChildAt(it)) } } ?: emptyList())

    /**
     * Keeps only TextViews, subclasses included, that are shown and have non-blank text.
     */
    private fun texts(view: View): List<String> =
        views(view).filterIsInstance<TextView>().filter { it.isShown && it.text.isNotBlank() }.map { it.text.toString() }
}
