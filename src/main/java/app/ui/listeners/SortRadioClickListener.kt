/*
 * Handles a click on a sort dialog's radio buttons. It sets the shared isChanged flag, checks the
 * name radio and passes the size, date, duration and artist radios to BaseActivity.uncheckAll. All
 * radios are read from Refs at click time.
 */
package app.ui.listeners

import android.view.View
import android.widget.RadioButton
import com.bridelin.jdmusicplayer.ui.BaseActivity
import kotlin.jvm.internal.Ref

internal class SortRadioClickListener(
    private val isChanged: Ref.BooleanRef,
    private val nameRadio: Ref.ObjectRef<RadioButton?>,
    private val activity: BaseActivity,
    private val sizeRadio: Ref.ObjectRef<RadioButton?>,
    private val dateRadio: Ref.ObjectRef<RadioButton?>,
    private val durationRadio: Ref.ObjectRef<RadioButton?>,
    private val artistRadio: Ref.ObjectRef<RadioButton?>,
    private val sortIndex: Int
) : View.OnClickListener {
    // The second argument is the radio to check; the last four get unchecked
    override fun onClick(v: View?) {
        // Both branches run the same steps, so every sortIndex value gives the same result.
        when (sortIndex) {
            0 -> {
                // The flag is set even if the name radio was already checked and nothing visibly
                // changes.
                isChanged.element = true
                // The safe call skips checking when the name radio Ref holds null.
                nameRadio.element?.isChecked = true
                BaseActivity.uncheckAll(
                    sizeRadio.element, dateRadio.element,
                    durationRadio.element, artistRadio.element)
            }
            else -> {
                isChanged.element = true
                nameRadio.element?.isChecked = true
                BaseActivity.uncheckAll(
                    sizeRadio.element, dateRadio.element,
                    durationRadio.element, artistRadio.element)
            }
        }
    }
}
