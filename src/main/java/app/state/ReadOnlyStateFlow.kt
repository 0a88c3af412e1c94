/*
 * Exposes a StateFlowImpl's current value through the read-only StateFlow type, without setValue.
 */
package app.state

class ReadOnlyStateFlow<T> (delegate : StateFlowImpl<T>) : StateFlow<T> {

    val delegate : StateFlow<T> = delegate

    override val value : T
        get() = delegate.value
}
