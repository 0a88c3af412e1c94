/*
 * Handles a click that selects the duration sort option, despite the listener's general name. It
 * sets the shared changed flag, checks the duration radio button, and hands the four other sort
 * buttons to BaseActivity.uncheckAll.
 */
package app.ui.listeners

import android.view.View
import android.widget.RadioButton
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

class SelectSortClickListener(
    val isChanged: Ref.BooleanRef,
    val durationRad: Ref.ObjectRef<RadioButton?>,
    val context: BaseActivity,
    val nameRad: Ref.ObjectRef<RadioButton?>,
    val sizeRad: Ref.ObjectRef<RadioButton?>,
    val dateRad: Ref.ObjectRef<RadioButton?>,
    val artistRad: Ref.ObjectRef<RadioButton?>
) : View.OnClickListener {
    override fun onClick(button: View?) {
        isChanged.element = true
        // If this reference is empty, nothing gets checked, but the changed flag above is still
        // set.
        durationRad.element?.isChecked = true
        // clear the other sort options
        BaseActivity.uncheckAll(
            nameRad.element, sizeRad.element,
            dateRad.element, artistRad.element
        )
    }
}
