/*
 * Loads a mediation ad through an adapter held in an AdapterHolder. requestAd either loads at once
 * through loadWithAdapter when the adapter is initialized, or parks a DeferredAdLoad on the
 * holder's listener and starts initialization. createAd builds an ad component for the request and
 * hands its event sources to that same listener. Both paths write to the listener while holding
 * the listener's own lock.
 */
package app.ads2;

import android.content.Context;

import com.google.android.gms.ads.internal.client.zzl;
import com.google.android.gms.internal.ads.i0_2;
import com.google.android.gms.internal.ads.m0_2;
import com.google.android.gms.internal.ads.zzejt;
import com.google.android.gms.internal.ads.zzfev;

import java.util.concurrent.Executor;

import wrapping.WrappedObject;

public final class AdapterLoader implements AdLoader {
    public final Context context;
    public final Executor executor;
    public final AdComponentFactory loader;

    public AdapterLoader(Context context, Executor executor, AdComponentFactory loader) {
        this.context = context;
        this.executor = executor;
        this.loader = loader;
    }

    @Override
    public final Object createAd(
            RequestContext requestContext,
            m0_2 adRequestInfo,
            AdapterHolder holder)
            throws zzfev, zzejt {
        // The load request records the adapter name along with the request context and ad info.
        AdLoadRequest loadRequest =
                new AdLoadRequest(
                        requestContext, adRequestInfo,
                        holder.adapterName);
        AdapterProviderModule module = new AdapterProviderModule(new i0_2(8, holder));
        AdapterAdComponent component = loader.create(loadRequest, module);
        // Load callbacks from the component are delivered on this loader's executor, not on the
        // calling thread.
        component.getLoadListeners().addListener(new AdapterLoadListener(((MediationAdapterWrapper) holder.adapter)), executor);

        ClickEventSource clickEvents = component.getClickEvents();
        ImpressionEventSource impressionEvents = component.getImpressionEvents();
        LoadEventSource loadEvents = component.getLoadEvents();
        VideoEventSource videoEvents = component.getVideoEvents();
        AdapterListener listener = (AdapterListener) holder.listener;
        // The forwarder bundles the component's load, impression, click and video sources so the
        // listener can pass adapter events to them.
        AdapterEventForwarder forwarder =
                new AdapterEventForwarder(loadEvents, impressionEvents, clickEvents, videoEvents);
        // The write is made under the listener's monitor, the same lock requestAd uses for
        // pendingLoad, so code that synchronizes on the listener sees a complete reference.
        synchronized (listener) {
            listener.eventForwarder = forwarder;
        }
        return component.getAd();
    }

    /**
     * Never throws to the caller: a Throwable from the adapter is wrapped in zzfev and then caught
     * with any other Exception, such as a failed cast, and logged with the adapter name.
     */
    public static final void loadWithAdapter(RequestContext requestContext, m0_2 adRequestInfo, AdapterHolder holder) {
        try {
            MediationAdapterWrapper adapter = (MediationAdapterWrapper) holder.adapter;
            zzl request = ((AdRequestConfig) requestContext.requestData.config).request;
            String adString = adRequestInfo.w.toString();
            try {
                // The ad string comes from adRequestInfo.w and is passed to the adapter with the
                // request taken from the request config.
                adapter.delegate.loadAd(request, adString);
            } catch (Throwable e) {
                throw new zzfev(e);
            }
        } catch (Exception e) {
            AdsLogger.zzk("Fail to load ad from adapter ".concat(String.valueOf(holder.adapterName)), e);
        }
    }

    @Override
    public final void requestAd(RequestContext requestContext, m0_2 adRequestInfo, AdapterHolder holder)
            throws zzfev {
        // Only an uninitialized adapter goes through initialization.
        if (!((MediationAdapterWrapper) holder.adapter).isInitialized()) {
            // The ad is loaded once the adapter reports that it is initialized
            DeferredAdLoad deferredLoad =
                    new DeferredAdLoad(this, requestContext, adRequestInfo, holder);
            AdapterListener listener = (AdapterListener) holder.listener;
            // The pending load is stored before initializeAdapter is called, so it is already in
            // place when the listener's initialization callback arrives.
            synchronized (listener) {
                listener.pendingLoad = deferredLoad;
            }
            MediationAdapterWrapper adapter = (MediationAdapterWrapper) holder.adapter;
            AdRequestConfig requestConfig = (AdRequestConfig) requestContext.requestData.config;
            AdapterInitListener initListener = (AdapterInitListener) holder.listener;
            String adString = adRequestInfo.w.toString();
            zzl request = requestConfig.request;
            try {
                // The holder's listener is passed as the init listener, so the object holding
                // pendingLoad receives the initialization callback. The context is wrapped in a
                // WrappedObject.
                adapter.delegate.initializeAdapter(
                        new WrappedObject<>(this.context),
                        request,
                        initListener,
                        adString
                );
            } catch (Throwable e) {
                // Unlike loadWithAdapter, a failure here is thrown to the caller as zzfev.
                throw new zzfev(e);
            }
        } else {
            // An initialized adapter loads on the calling thread, and failures are only logged.
            loadWithAdapter(requestContext, adRequestInfo, holder);
        }
    }
}
