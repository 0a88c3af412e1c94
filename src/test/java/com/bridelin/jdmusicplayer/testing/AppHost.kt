package com.bridelin.jdmusicplayer.testing

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Looper
import com.bridelin.jdmusicplayer.SplashActivity
import com.bridelin.jdmusicplayer.alrerel.db.database.AlreRelAppDataBase
import com.bridelin.jdmusicplayer.database.AppDatabase
import com.bridelin.jdmusicplayer.ui.BaseActivity
import com.bridelin.jdmusicplayer.service.PlayerMusicService
import com.bridelin.jdmusicplayer.ui.MainActivity
import mediastore.MediaStoreProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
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
            Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.MODIFY_AUDIO_SETTINGS
        )
        MediaHost.install()
        MediaStoreProvider.install()
        playerService = null
        retrofitCallbacksOnMainThread()
        // The app's singletons live on in the test JVM: each test starts as a fresh process would.
        AppDatabase.destroyDatabase()
        AlreRelAppDataBase.instance?.close()
        AlreRelAppDataBase.instance = null
        BaseActivity.isBindingReady = false
        BaseActivity.currentMusicItem = null
        BaseActivity.isPipEnabled = true
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    /**
     * Retrofit tells Android by java.vm.name ("Dalvik") and then delivers callbacks on the main
     * thread, as on a device; on the host JVM it would call them on OkHttp's threads.
     */
    private fun retrofitCallbacksOnMainThread() {
        val vmName = System.getProperty("java.vm.name")
        System.setProperty("java.vm.name", "Dalvik")
        try {
            Class.forName("retrofit2.Platform")
        } finally {
            System.setProperty("java.vm.name", vmName)
        }
    }

    /**
     * The player service as Android runs it: created at the first bind (BIND_AUTO_CREATE), its
     * binder handed to bindService, and each startService intent delivered to its onStartCommand
     * (by [idle] and [waitFor]). Robolectric alone connects no binder and runs no started service.
     */
    private var playerService: ServiceController<PlayerMusicService>? = null

    @JvmStatic
    fun playerService(): PlayerMusicService {
        playerService?.let { return it.get() }
        val controller = Robolectric.buildService(PlayerMusicService::class.java).create()
        playerService = controller
        val binder = controller.get().onBind(Intent(app, PlayerMusicService::class.java).putExtra("is_binding", true))
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlayerMusicService::class.java), binder)
        return controller.get()
    }

    /** Delivers the startService intents sent so far to the service they name. */
    @JvmStatic
    fun deliverServiceStarts() {
        while (true) {
            val intent = shadowOf(app).nextStartedService ?: return
            if (intent.component?.className != PlayerMusicService::class.java.name) continue
            playerService()
            playerService!!.withIntent(intent).startCommand(0, 1)
        }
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
        playerService()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val intent = shadowOf(splash).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        idle()
        return main
    }

    /** Runs the main looper (and lets background work finish) until [condition] holds. */
    @JvmStatic
    fun waitFor(timeoutMs: Long = 10_000, condition: () -> Boolean) =
        MediaHost.runUntil(timeoutMs, 10) { deliverServiceStarts(); condition() }

    @JvmStatic
    fun idle() {
        repeat(20) { Thread.sleep(5); deliverServiceStarts(); shadowOf(Looper.getMainLooper()).idle() }
    }

    fun prefs(context: Context = app) =
        context.getSharedPreferences(context.getString(com.bridelin.jdmusicplayer.R.string.app_name), Context.MODE_PRIVATE)
}
