/*
 * Receives the outcome of a native ad load for a NativeAdLoader. On failure it turns the throwable
 * into an error, then notifies the error listener and the ad listener and reports the error. On
 * success it gives the loaded ad the owner's configuration and notifies the ad listener. Each path
 * posts a runnable to the owner's executor and then hands the RequestTrace either to the
 * AdEventLogger, when NativeAdFlags.EVENT_LOGGING is on and a logger exists, or else to the
 * owner's traceSink.
 */
package app.ads2;

import com.google.android.gms.ads.internal.client.zze;
import com.google.android.gms.internal.ads.n0_2;

public final class NativeAdLoadCallback implements AdLoaderCallback {
    public final NativeAdLoader owner;
    public final AdLoadListener adListener;
    public final AdEventLogger eventLogger;
    public final RequestTrace requestTracker;
    public final AdErrorHandler errorHandler;

    public NativeAdLoadCallback(NativeAdLoader owner, NativeAdLoadListener adListener, AdEventLogger eventLogger, RequestTrace requestTracker, NativeAdErrorHandler errorHandler) {
        this.owner = owner;
        this.adListener = adListener;
        this.eventLogger = eventLogger;
        this.requestTracker = requestTracker;
        this.errorHandler = errorHandler;
    }


    @Override
    public final void onFailure(Throwable th) {
        // One converted error object feeds every later step: the error listener, the posted
        // TaskRunnable with tag 2, ErrorReporter through its zza field, and the trace.
        zze adError = this.errorHandler.errorConverter().convert(th);
        this.errorHandler.errorListener().onError(adError);
        owner.executorProvider.executor().execute(new TaskRunnable(2, this, adError));
        ErrorReporter.report(adError.zza, "NativeAdLoader.onFailure", th);
        this.adListener.onAdFailed();
        // The early return makes the logger path and the traceSink path exclusive. The trace gets
        // the error itself only on the traceSink path, while the logger path sets the error on the
        // logger.
        if (((Boolean) NativeAdFlags.EVENT_LOGGING.get()).booleanValue()) {
            AdEventLogger logger = this.eventLogger;
            if (logger != null) {
                logger.setAdError(adError);
                RequestTrace trace = this.requestTracker;
                trace.setException(th);
                trace.zzf(false);
                logger.addTrace(trace);
                logger.flush();
                return;
            }
        }
        RequestTrace trace2 = this.requestTracker;
        n0_2 networkLogger = owner.traceSink;
        trace2.setAdError(adError);
        trace2.setException(th);
        trace2.zzf(false);
        networkLogger.b(trace2.zzl());
    }

    @Override
    public final void onSuccess(Object obj) {
        LoadedAd loadedAd = (LoadedAd) obj;
        // The whole success path runs while holding the owner's monitor. A result that is not a
        // LoadedAd fails at the cast above, before the lock is taken.
        synchronized (this.owner) {
            ComponentHolder holder = loadedAd.assets.holder;
            NativeAdConfiguration configuration = owner.loadContext.configuration;
            ((NativeAdComponent) holder.component).configuration = configuration;
            this.adListener.onAdLoaded(loadedAd);

            NativeAdLoader loader = this.owner;
            // Posted after the listener call; tag 8 selects the work inside CallbackRunnable.
            loader.executorProvider.executor().execute(new CallbackRunnable(8, this));
            if (((Boolean) NativeAdFlags.EVENT_LOGGING.get()).booleanValue()) {
                AdEventLogger logger = this.eventLogger;
                if (logger != null) {
                    logger.setRequest(loadedAd.requestContext.request);
                    logger.setResponse(loadedAd.responseContext.response);
                    RequestTrace trace = this.requestTracker;
                    trace.zzf(true);
                    logger.addTrace(trace);
                    logger.flush();
                    return;
                }
            }
            n0_2 traceSink = loader.traceSink;
            RequestTrace trace2 = this.requestTracker;
            trace2.setRequest(loadedAd.requestContext.request);
            trace2.setResponse(loadedAd.responseContext.response);
            trace2.zzf(true);
            traceSink.b(trace2.zzl());
        }
    }
}
