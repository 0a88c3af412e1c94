/*
 * Passes each overlay callback straight to the delegate handler. zzbw and zzbz also notify the
 * registered listeners through callbacks, but only after the delegate call returns, so a throwing
 * delegate stops that notification.
 */
package app.ads2;

import com.google.android.gms.ads.internal.overlay.zzo;

import listeners.ListenerCallback;

public final class OverlayEventForwarder implements zzo {

    public final AdOverlayHandler delegate;

    public final ListenerDispatcher callbacks;

    public OverlayEventForwarder(
            final AdOverlayHandler delegate,
            final ListenerDispatcher callbacks
    ) {
        this.delegate = delegate;
        this.callbacks = callbacks;
    }

    @Override
    public final void zzbM() {
        delegate.zzbM();
    }

    @Override
    public final void zzbp() {
        delegate.zzbp();
    }

    @Override
    public final void zzbv() {
        delegate.zzbv();
    }

    @Override
    public final void zzbw() {
        delegate.zzbw();

        callbacks.dispatch(
                listener -> ((OverlayEventListener) listener).zzb()
        );
    }

    @Override
    public final void zzby() {
        delegate.zzby();
    }

    @Override
    public final void zzbz(final int i) {
        delegate.zzbz(i);

        // The int argument is not passed on, and the listeners get the shared
        // ListenerCallback.INSTANCE.
        callbacks.dispatch(
                ListenerCallback.INSTANCE
        );
    }

}
