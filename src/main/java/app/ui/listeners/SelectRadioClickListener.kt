/*
 * Handles a click on the date sort option. It sets the shared changed flag, checks the date radio
 * button, and passes the four other buttons to BaseActivity.uncheckAll. Any reference that is
 * still empty is skipped through the safe call.
 */
package app.ui.listeners

import android.view.View
import android.widget.RadioButton
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

class SelectRadioClickListener(
    val isChanged: Ref.BooleanRef,
    val dateRad: Ref.ObjectRef<RadioButton?>,
    val context: BaseActivity,
    val nameRad: Ref.ObjectRef<RadioButton?>,
    val sizeRad: Ref.ObjectRef<RadioButton?>,
    val durationRad: Ref.ObjectRef<RadioButton?>,
    val artistRad: Ref.ObjectRef<RadioButton?>
) : View.OnClickListener {
    override fun onClick(view: View?) {
        isChanged.element = true
        dateRad.element?.isChecked = true
        // clear the other sort options
        BaseActivity.uncheckAll(
            nameRad.element, sizeRad.element,
            durationRad.element, artistRad.element
        )
    }
}
