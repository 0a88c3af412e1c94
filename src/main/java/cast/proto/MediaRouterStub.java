/*
 * Decodes incoming Binder transactions for a media-router interface and carries them out on Router
 * and on the MediaRouterImpl that this stub must be, since several cases cast this to it. Codes 1
 * and 11 add and drop callbacks in impl.callbacks, a map from RouteSelector to a set of
 * CallbackAdapter objects; codes 2 and 3 change selector registration on the main thread; the rest
 * query or select routes through Router's static state. Each handled code writes the no-exception
 * header before any result, and an unknown code returns false.
 */
package cast.proto;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.HashSet;
import java.util.Set;

import router.RouteSelector;
import router.Router;

public abstract class MediaRouterStub extends BinderStub implements MediaRouterBinder {
    public MediaRouterStub() {
        super("com.google.android.gms.cast.framework.internal.IMediaRouter");
    }

    @Override
    public final boolean onTransact(int message, Parcel data, Parcel reply) throws RemoteException {
        RouterCallbackBinder callback = null;
        Bundle bundle = null;

        switch(message) {
            case 1: {
                // Reads must follow the caller's write order: the optional Bundle first, then the
                // callback binder.
                Bundle selectorBundle = ParcelHelper.readTyped(data, Bundle.CREATOR);
                IBinder binder = data.readStrongBinder();

                if(binder != null) {
                    // A local object that implements the callback interface is used directly, and
                    // a remote binder is wrapped in a RouterCallbackProxy; a null binder leaves
                    // callback null, and the adapter still wraps it.
                    final IInterface inter = binder.queryLocalInterface("com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
                    callback = (RouterCallbackBinder) (inter instanceof RouterCallbackBinder ? (RouterCallbackBinder) inter : new RouterCallbackProxy(binder));
                }
                MediaRouterImpl impl = (MediaRouterImpl) this;
                RouteSelector selector = RouteSelector.fromBundle(selectorBundle);
                // Creates the set on the first registration for a selector, so later callbacks for
                // an equal selector join that same set.
                if (!impl.callbacks.containsKey(selector)) {
                    impl.callbacks.put(selector, new HashSet<>());
                }

                ((Set) impl.callbacks.get(selector)).add(new CallbackAdapter(callback));
                reply.writeNoException();
                break;
            }
            case 2: {
                Bundle selectorBundle = ParcelHelper.readTyped(data, Bundle.CREATOR);
                // The int follows the Bundle in the parcel and is passed on as the selection type
                // to registerSelector.
                int selectionType = data.readInt();
                MediaRouterImpl impl = (MediaRouterImpl) this;
                RouteSelector selector = RouteSelector.fromBundle(selectorBundle);
                // router calls must run on the main thread
                if(Looper.myLooper() == Looper.getMainLooper()) {
                    impl.registerSelector(selector, selectionType);
                } else {
                    // Off the main thread the registration is only queued, so the reply below can
                    // be sent before it has run.
                    new LooperHandler(Looper.getMainLooper()).post(new RegisterSelectorTask(impl, selector, selectionType));
                }

                reply.writeNoException();
                break;
            }
            case 3: {
                Bundle selectorBundle = ParcelHelper.readTyped(data, Bundle.CREATOR);
                MediaRouterImpl impl = (MediaRouterImpl) this;
                RouteSelector selector = RouteSelector.fromBundle(selectorBundle);
                if(Looper.myLooper() == Looper.getMainLooper()) {
                    impl.unregisterSelector(selector);
                } else {
                    new LooperHandler(Looper.getMainLooper()).post(new UnregisterSelectorTask(impl, selector));
                }

                reply.writeNoException();
                break;
            }
            case 4: {
                Bundle selectorBundle = ParcelHelper.readTyped(data, Bundle.CREATOR);
                int selectionType = data.readInt();
                RouteSelector selector = RouteSelector.fromBundle(selectorBundle);
                // Writes 1 when Router reports a route available for the selector and type, else
                // 0.
                int available = Router.isRouteAvailable(selector, selectionType) ? 1 : 0;
                reply.writeNoException();
                reply.writeInt(available);
                break;
            }
            case 5: {
                String selectorId = data.readString();
                Router.ensureInitialized();

                // Selects the first route whose id matches; with no match nothing changes and the
                // call still replies with success.
                for(Router.Route route : Router.state.routes) {
                    if(route.id.equals(selectorId)) {
                        Router.selectRoute(route);
                        break;
                    }
                }

                reply.writeNoException();
                break;
            }
            case 6: {
                Router.ensureInitialized();
                Router.selectRoute(Router.state.getDefaultRoute());
                reply.writeNoException();
                break;
            }
            case 7: {
                String selectedId = Router.getSelectedRoute().id;
                Router.ensureInitialized();
                // Writes 1 when the selected route is the default route, compared by id, else 0.
                boolean isSelected = selectedId.equals(Router.state.getDefaultRoute().id);
                reply.writeNoException();
                reply.writeInt(isSelected ? 1 : 0);
                break;
            }
            case 8: {
                String selectorId = data.readString();
                Router.ensureInitialized();

                for(Router.Route route : Router.state.routes) {
                    if(route.id.equals(selectorId)) {
                        bundle = route.extras;
                        break;
                    }
                }

                reply.writeNoException();
                // A 0 flag means no route matched or the matched route's extras were null;
                // otherwise a 1 precedes the written Bundle.
                if(bundle == null) {
                    reply.writeInt(0);
                    break;
                }

                reply.writeInt(1);
                bundle.writeToParcel(reply, 1);
                break;
            }
            case 9: {
                String selectedId = Router.getSelectedRoute().id;
                reply.writeNoException();
                reply.writeString(selectedId);
                break;
            }
            case 10:
                reply.writeNoException();
                // Replies with a fixed integer constant.
                reply.writeInt(12451000);
                break;
            case 11: {
                MediaRouterImpl impl = (MediaRouterImpl) this;

                for(Object callbackSet : impl.callbacks.values()) {
                    for(Object registered : (Set) callbackSet) {
                        // Detaches every registered callback from the router before the map is
                        // emptied, so none stays attached after this call.
                        impl.router.removeCallback((Router.Callback) registered);
                    }
                }

                impl.callbacks.clear();
                reply.writeNoException();
                break;
            }
            default:
                return false;
        }

        return true;
    }
}
