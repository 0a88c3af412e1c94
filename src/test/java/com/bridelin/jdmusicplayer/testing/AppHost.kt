package com.bridelin.jdmusicplayer.testing

import android.Manifest
import android.app.Application
import android.content.Context
import android.os.Looper
import com.bridelin.jdmusicplayer.SplashActivity
import com.bridelin.jdmusicplayer.ui.MainActivity
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * Starts the app as a user does: the storage permissions granted, the media store stand-in
 * registered with the given songs and videos, SplashActivity launched and the MainActivity it
 * opens created with its intent.
 */
object AppHost {
    val app: Application get() = RuntimeEnvironment.getApplication()

    /** Grants the permissions a user grants at the first start and registers the host's media. */
    @JvmStatic
    fun prepare() {
        shadowOf(app).grantPermissions(
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO,
            Manifest.permission.POST_NOTIFICATIONS
        )
        MediaHost.install()
        MediaStoreProvider.install()
    }

    /** A WAV song of [durationMs] in the media store, in folder [folder] of external storage. */
    @JvmStatic
    fun addSong(title: String, durationMs: Int, folder: String = "Music", artist: String = "Artist",
                album: String = "Album"): File {
        val file = MediaHost.writeWav(File(folderOf(folder), "$title.wav"), durationMs, channels = 1, sampleRate = 8000)
        MediaStoreProvider.addAudio(app, file, title, artist, album, durationMs.toLong())
        return file
    }

    /** A video row (a WAV file: the host draws no video frames) in the media store. */
    @JvmStatic
    fun addVideo(title: String, durationMs: Int, folder: String = "Movies"): File {
        val file = MediaHost.writeWav(File(folderOf(folder), "$title.wav"), durationMs, channels = 1, sampleRate = 8000)
        MediaStoreProvider.addVideo(app, file, title, durationMs.toLong())
        return file
    }

    private fun folderOf(name: String) = File(app.getExternalFilesDir(null)!!.parentFile, name).apply { mkdirs() }

    /** SplashActivity, then the MainActivity it starts, resumed, with the first scan done. */
    @JvmStatic
    fun startMain(): ActivityController<MainActivity> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return main
    }

    /**
     * Creates PlayerMusicService as Android does for the first bind, and hands its binder to every
     * later bindService of the app (Robolectric connects a bind to no service by itself). Call
     * before startMain.
     */
    @JvmStatic
    fun hostPlayerService(): com.bridelin.jdmusicplayer.service.PlayerMusicService {
        val intent = android.content.Intent(app, com.bridelin.jdmusicplayer.service.PlayerMusicService::class.java)
        val service = Robolectric.buildService(com.bridelin.jdmusicplayer.service.PlayerMusicService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(intent.component, service.onBind(intent.putExtra("is_binding", true)))
        return service
    }

    /** Hands the app's startService intents for [service] to its onStartCommand, as Android does. */
    @JvmStatic
    fun deliverServiceStarts(service: android.app.Service) {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: break
            if (intent.component?.className == service.javaClass.name) service.onStartCommand(intent, 0, 1)
        }
    }

    /** Runs the main looper (and lets background work finish) until [condition] holds. */
    @JvmStatic
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) = MediaHost.runUntil(timeoutMs, 10, condition)

    @JvmStatic
    fun idle() {
        repeat(20) { Thread.sleep(5); shadowOf(Looper.getMainLooper()).idle() }
    }

    fun prefs(context: Context = app) =
        context.getSharedPreferences(context.getString(com.bridelin.jdmusicplayer.R.string.app_name), Context.MODE_PRIVATE)
}
