/*
 * Click handler that selects size sorting. It writes true into the shared BooleanRef, checks the
 * size button and gives the other four sort buttons to BaseActivity.uncheckAll.
 */
package app.ui.listeners

import android.view.View
import android.widget.RadioButton
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

class SizeSortRadioListener(
    val isChanged: Ref.BooleanRef,
    val sizeRad: Ref.ObjectRef<*>,
    val activity: BaseActivity,
    val nameRad: Ref.ObjectRef<*>,
    val durationRad: Ref.ObjectRef<*>,
    val dateRad: Ref.ObjectRef<*>,
    val artistRad: Ref.ObjectRef<*>
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The change flag is set before any cast, so it stays true even if a cast below throws.
        isChanged.element = true
        (sizeRad.element as RadioButton?)?.isChecked = true
        BaseActivity.uncheckAll(
            nameRad.element as RadioButton?,
            durationRad.element as RadioButton?,
            dateRad.element as RadioButton?,
            artistRad.element as RadioButton?
        )
    }
}
