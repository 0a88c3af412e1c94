/*
 * Handles a click on the artist sort option. It marks the sort choice as changed, checks the
 * artist radio and unchecks the name, date, size and duration radios. The shared references let
 * the enclosing dialog read the changed flag and the buttons after the click.
 */
package app.ui.listeners

import android.view.View
import android.widget.RadioButton
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

class SortRadioClickListener2(
    private val isChanged: Ref.BooleanRef,
    private val artistRadio: Ref.ObjectRef<RadioButton?>,
    private val activity: BaseActivity,
    private val nameRadio: Ref.ObjectRef<RadioButton?>,
    private val dateRadio: Ref.ObjectRef<RadioButton?>,
    private val sizeRadio: Ref.ObjectRef<RadioButton?>,
    private val durationRadio: Ref.ObjectRef<RadioButton?>
) : View.OnClickListener {

    override fun onClick(v: View) {
        isChanged.element = true
        artistRadio.element?.isChecked = true
        BaseActivity.uncheckAll(
            nameRadio.element,
            dateRadio.element,
            sizeRadio.element,
            durationRadio.element
        )
    }
}
