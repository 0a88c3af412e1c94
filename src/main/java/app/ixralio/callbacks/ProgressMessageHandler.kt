/*
 * Turns a Message into a save call on the activity: obj holds the title text and arg1 the feature
 * type. The feature type is stored before saveAudio runs, so the save can read it.
 */
package app.ixralio.callbacks

import android.os.Handler
import android.os.Message
import com.bridelin.jdmusicplayer.ui.navigation_drawer.mp3_cutter.IxraLioActivity

/**
 * Handler for save message.
 */
class ProgressMessageHandler(private val activity: IxraLioActivity) : Handler() {
    override fun handleMessage(response: Message) {
        val progress = response.obj as CharSequence
        activity.featureType = response.arg1
        activity.saveAudio(progress)
    }
}
