/*
 * Supplies signals as a future. When the CLIENT_SIGNALS_DISABLED flag read through zzba is true,
 * it returns h2_2.s(null) without asking the provider; otherwise h2_2.u applies
 * SignalTransform.INSTANCE to the provider's future on the stored executor.
 */
package app.ads2;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.h2_2;

import futures.ResultFuture;

import java.util.concurrent.Executor;

public final class ExecutorSignalSource implements SignalSource {
    public final Executor executor;
    public final SignalProvider signalProvider;

    public ExecutorSignalSource(BackgroundExecutor executor, SignalProvider signalProvider) {
        this.executor = executor;
        this.signalProvider = signalProvider;
    }

    @Override
    public final int zza() {
        return 10;
    }

    @Override
    public final ResultFuture zzb() {
        if (((Boolean) zzba.zzc().a(AdFlags.CLIENT_SIGNALS_DISABLED)).booleanValue()) {
            return h2_2.s(null);
        }
        return h2_2.u(this.signalProvider.fetchSignals(), SignalTransform.INSTANCE, this.executor);
    }
}
