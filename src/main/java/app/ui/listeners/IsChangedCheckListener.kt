/*
 * Sets a shared flag to true whenever a compound button's checked state changes, in either
 * direction.
 */
package app.ui.listeners

import android.widget.CompoundButton
import kotlin.jvm.internal.Ref

internal class IsChangedCheckListener(private val isChanged: Ref.BooleanRef) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        isChanged.element = true
    }
}
