/*
 * Fetches the device's advertising ID info on whichever thread runs this task and reports either
 * the info or the failure through a SettableResult. Expected failures are logged and end the run
 * normally, while a repairable Play services error also fails the result and then escapes from
 * run().
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public final class AdInfoFetcher implements Runnable {
    public final Context context;
    public final SettableResult callback;

    public AdInfoFetcher(Context context, SettableResult adInfoCallback) {
        this.context = context;
        this.callback = adInfoCallback;
    }

    @Override
    public final void run() {
        try {
            // getAdvertisingIdInfo blocks and throws IllegalStateException on the main thread, so
            // this task is meant to be run by an executor thread.
            AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            callback.set(adInfo);
        } catch (IOException | GooglePlayServicesNotAvailableException | IllegalStateException e) {
            // The result is failed before logging, so a waiter on the callback is released even if
            // logging throws.
            callback.setException(e);
            AdsLogger.zzh("Exception while getting advertising Id info", e);
        } catch (GooglePlayServicesRepairableException e) {
            callback.setException(e);
            // run() cannot declare this checked exception, so it is rethrown unchanged
            throw AdInfoFetcher.<RuntimeException>rethrowUnchecked(e);
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so a checked Throwable is thrown without
     * being declared; the RuntimeException return type only lets callers write "throw", and the
     * method never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
