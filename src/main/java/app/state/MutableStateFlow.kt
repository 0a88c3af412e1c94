/*
 * A StateFlow whose value can be replaced, but only with Cloneable values or null.
 */
package app.state

import kotlinx.coroutines.flow.StateFlow

interface MutableStateFlow<T> : StateFlow<T> {
    fun setValue(value: Cloneable?)
}
