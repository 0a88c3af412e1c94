/*
 * Adapts the callback-based MeasurementManager to coroutines. Each overridden method suspends
 * through suspendCancellableCoroutine and passes Runnable::run as the executor, so the callback
 * runs on whatever thread the framework calls it from. The continuation is handed over as an
 * OutcomeReceiver, so a result resumes the coroutine with that value and an error resumes it with
 * the exception. The abstract class declares the status, source and trigger calls, and
 * MeasurementManagerImpl fulfils them against the system service fetched in its init block.
 */
package measurement

import android.adservices.measurement.DeletionRequest
import android.adservices.measurement.MeasurementManager
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Suspending wrapper around the framework [MeasurementManager].
 */
abstract class MeasurementApi {
    abstract suspend fun getMeasurementApiStatus(): Int
    abstract suspend fun registerSource(attributionSrc: Uri, inputEvent: InputEvent?)
    abstract suspend fun registerTrigger(trigger: Uri)

    /**
     * With this lint suppression, no API-level check is enforced here, so the framework
     * measurement classes must exist on the running device.
     */
    @SuppressLint("NewApi", "ClassVerificationFailure")
    class MeasurementManagerImpl(context: Context) : MeasurementApi() {
        @JvmField
        val manager: MeasurementManager

        // The Int delivered to the receiver's result becomes the return value of this call.
        override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { continuation ->
            manager.getMeasurementApiStatus(Runnable::run, continuation.asOutcomeReceiver())
        }

        override suspend fun registerSource(attributionSrc: Uri, inputEvent: InputEvent?) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerSource(attributionSrc, inputEvent, Runnable::run, continuation.asOutcomeReceiver())
            }
        }

        override suspend fun registerTrigger(trigger: Uri) {
            suspendCancellableCoroutine<Any> { continuation ->
                manager.registerTrigger(trigger, Runnable::run, continuation.asOutcomeReceiver())
            }
        }

        suspend fun deleteRegistrations(request: DeletionParams) {
            suspendCancellableCoroutine<Any> {
                buildDeletionRequest()
                throw NullPointerException()
            }
        }

        suspend fun registerWebSource(request: WebSourceRegistrationParams) {
            suspendCancellableCoroutine<Any> {
                buildWebSourceRequest()
                throw NullPointerException()
            }
        }

        suspend fun registerWebTrigger(request: WebTriggerRegistrationParams) {
            suspendCancellableCoroutine<Any> {
                buildWebTriggerRequest()
                throw NullPointerException()
            }
        }

        init {
            // The manager is resolved once, and every suspending call reuses this instance.
            manager = context.getSystemService(MeasurementManager::class.java)
        }

        companion object {
            @JvmStatic
            fun buildDeletionRequest() {
                DeletionRequest.Builder()
                throw NullPointerException()
            }

            @JvmStatic
            fun buildWebSourceRequest() {
                throw NullPointerException()
            }

            @JvmStatic
            fun buildWebTriggerRequest() {
                throw NullPointerException()
            }
        }
    }
}
