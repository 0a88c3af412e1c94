/*
 * Asynchronous step whose behaviour depends on mode, with state and extra cast to what that mode
 * expects. Mode 0 sends an active-view update to a JavaScript engine and returns a result that a
 * response callback will later complete. Mode 1 loads signals from a lazily provided loader. Any
 * other mode marks a request as failed and rethrows the incoming exception. Every throwable leaves
 * apply through rethrow, unwrapped.
 */
package app.ads2;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzbwa;
import com.google.android.gms.internal.ads.zzdxn;

import java.util.UUID;

import org.json.JSONObject;

import futures.ListenableResult;

public final class FutureTransform
implements AsyncTransform {
    public final Object extra;
    public final int mode;
    public final Object state;

    public FutureTransform(int mode, Object state, Object extra) {
        this.mode = mode;
        this.state = state;
        this.extra = extra;
    }

    public final ListenableResult apply(Object object) {
        try {
            switch (this.mode) {
                case 0: {
                    ActiveViewUpdater updater = (ActiveViewUpdater)this.state;
                    Object args = this.extra;
                    JsEngine engine = (JsEngineSession)object;
                    updater.getClass();
                    SettableResult result = new SettableResult();
                    zzt.zzp();
                    // A random id links the reply to this request. Its callback is registered
                    // under the registry lock before the message is sent, so a reply can find it.
                    String requestId = UUID.randomUUID().toString();
                    CallbackRegistry registry = AdServices.callbackRegistry;
                    ResponseCallback callback = new ResponseCallback(result);
                    synchronized (registry.lock) {
                        registry.callbacks.put(requestId, callback);
                    }
                    JSONObject message = new JSONObject();
                    message.put("", requestId);
                    message.put("args", (JSONObject)args);
                    engine.sendMessage(message, "google.afma.activeView.handleUpdate");
                    // The result is still pending here; ResponseCallback completes it when the
                    // matching reply arrives.
                    return result;
                }
                case 1: {
                    zzdxn response = (zzdxn)object;
                    // The input object is not used; only the injected extra is loaded.
                    return ((SignalLoader)((LazyProvider)this.state).get()).load((zzbwa)this.extra);
                }
                default: {
                    RequestState requestState = (RequestState)this.state;
                    Exception exception = (Exception)object;
                    // The flag is set while holding the request state's lock, so other threads
                    // that synchronize on it see the failure before the exception escapes.
                    synchronized (requestState) {
                        requestState.failed = true;
                        throw exception;
                    }
                }
            }
        }
        catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // rethrows checked exceptions that the interface method does not declare
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets checked exceptions such as JSONException pass out unchanged. The
        // method never returns normally, which makes the caller's "throw rethrow(...)" legal.
        throw (T)thrown;
    }
}
