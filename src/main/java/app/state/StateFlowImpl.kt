/*
 * Keeps one value in a volatile field that is read through an atomic updater and replaced under
 * the object's lock; null is kept as k_2.F and read back as null.
 */
package app.state

import a7.k_2
import androidx.activity.result.b_2
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

class StateFlowImpl<T>(initialState : Any?) : b_2() , MutableStateFlow<T> {

    companion object {
        /**
         * Finds the field by the name "_state", so renaming that field breaks this updater.
         */
        @JvmField
        val STATE_UPDATER =
            AtomicReferenceFieldUpdater.newUpdater(
                StateFlowImpl::class.java,
                Any::class.java,
                "_state"
            )
    }

    @Volatile
    private var _state : Any? = initialState

    // Odd while an update is in progress
    var version = 0

    @Suppress("UNCHECKED_CAST")
    override val value: T
        get() {
            val state = STATE_UPDATER.get(this)
            return (if (state === k_2.F) null else state) as T
        }

    /**
     * An odd version means another update is running, so +2 keeps it odd and makes that caller
     * loop again, for example 1 to 3 to 4. Otherwise the version goes odd and is made even once no
     * new change has arrived, for example 0 to 1 to 2.
     */
    override fun setValue(value: Cloneable?) {
        var curVersion : Int
        val nextState : Any = value ?: k_2.F
        synchronized(this) {
            val oldState = STATE_UPDATER.get(this)
            if (oldState == nextState) return
            STATE_UPDATER.set(this, nextState)
            curVersion = version
            if ((curVersion and 1) != 0) {
                version = curVersion + 2
                return
            }
            curVersion++
            version = curVersion
        }
        while (true) {
            synchronized(this) {
                val current = version
                if (current == curVersion) {
                    version = curVersion + 1
                    return
                }
                curVersion = current
            }
        }
    }
}
