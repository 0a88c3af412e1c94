/*
 * Click handler for the name sort option. It flags the change through the shared BooleanRef,
 * checks the name button and passes the remaining four buttons to BaseActivity.uncheckAll.
 */
package app.ui.listeners

import android.view.View
import android.widget.RadioButton
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

class NameSortClickListener(
    val isChanged: Ref.BooleanRef,
    val nameRad: Ref.ObjectRef<*>,
    val activity: BaseActivity,
    val dateRad: Ref.ObjectRef<*>,
    val sizeRad: Ref.ObjectRef<*>,
    val durationRad: Ref.ObjectRef<*>,
    val artistRad: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The flag is written through the Ref, so any holder of the same BooleanRef sees the
        // change after this click.
        isChanged.element = true
        (nameRad.element as RadioButton?)?.isChecked = true
        BaseActivity.uncheckAll(
            dateRad.element as RadioButton?,
            sizeRad.element as RadioButton?,
            durationRad.element as RadioButton?,
            artistRad.element as RadioButton?
        )
    }
}
