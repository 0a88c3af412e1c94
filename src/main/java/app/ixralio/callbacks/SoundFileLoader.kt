/*
 * Decodes the activity's input file into a SoundFile on a background thread, reporting progress,
 * and then builds an AudioPlayer for it. Each failure path dismisses the progress dialog and posts
 * an error runnable to the activity's handler. On success it dismisses the dialog and either posts
 * the next step or finishes if loading was cancelled. progressDialog and handler must already be
 * set before start, since both are dereferenced with !!.
 */
package app.ixralio.callbacks

import com.bridelin.jdmusicplayer.R
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.sound_file.SoundFile
import errors.ErrorRunnable
import messages.MessageRunnable
import java.util.Locale

/**
 * Thread that loads the sound file.
 */
class SoundFileLoader(
    private val activity: IxraLioActivity, progressListener: SoundFile.ProgressListener
) : Thread() {

    private val mProgressListener = progressListener

    override fun run() {
        try {
            val file = activity.inputFile
            // If inputFile is null nothing is loaded, and control falls through to the success
            // tail.
            file?.let {
                val soundFile = SoundFile.create(it.absolutePath, mProgressListener)
                activity.soundFile = soundFile
                if (soundFile == null) {
                    activity.progressDialog!!.dismiss()
                    val name = it.name.lowercase(Locale.getDefault())
                    // The lowercased name is split on dots. song.xyz gives [song, xyz] and reports
                    // the bad-extension message followed by xyz, while song gives one part and
                    // reports that there is no extension.
                    val components = name.split("\\.".toRegex()).toTypedArray()
                    var err: String?
                    err = if (components.size < 2) {
                        activity.resources.getString(R.string.no_extension_error)
                    } else {
                        activity.resources.getString(R.string.bad_extension_error) + " " + components[components.size - 1]
                    }
                    val runnable = MessageRunnable(2, activity, err)
                    activity.handler!!.post(runnable)
                    // Returning here skips the dismiss at the end, so the dialog is not dismissed
                    // twice.
                    return
                }
                activity.audioPlayer = AudioPlayer(soundFile, activity.player)
            }
        } catch (e: Exception) {
            activity.progressDialog!!.dismiss()
            e.printStackTrace()
            activity.errorMessage = e.toString()
            activity.runOnUiThread(ItemOptionsClickListener(activity, 0))
            val runnable = ErrorRunnable(4, activity, e)
            activity.handler!!.post(runnable)
            return
        }

        activity.progressDialog!!.dismiss()
        // keepLoading takes precedence over loadCancelled.
        if (activity.keepLoading) {
            val runnable = ItemOptionsClickListener(activity, 5)
            activity.handler!!.post(runnable)
        } else if (activity.loadCancelled) {
            activity.activity.finish()
        }
    }
}
