/*
 * Client-side Binder stub that forwards media route events to a remote callback identified by the
 * interface descriptor given to BinderProxy. Each method fills a fresh parcel with the route
 * string first and the bundle second, then sends it one way under its own transaction code. The
 * receiving side must therefore read fields in this same order and match the code.
 */
package cast.proto;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class MediaRouterCallbackProxy extends BinderProxy implements MediaRouterCallback {
    public MediaRouterCallbackProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.cast.framework.internal.IMediaRouterCallback");
    }

    @Override
    public final void onRouteEventBundle(Bundle bundle, String str) throws RemoteException {
        // The string is written before the bundle even though the bundle comes first in the
        // parameter list.
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeBundle(obtainParcel, bundle);
        transactOneway(obtainParcel, 3);
    }

    @Override
    public final void onRouteIndexEvent(String str, int i, Bundle bundle) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeBundle(obtainParcel, bundle);
        // The int goes after the bundle, and this event uses code 6; the other methods use codes 1
        // to 4.
        obtainParcel.writeInt(i);
        transactOneway(obtainParcel, 6);
    }

    @Override
    public final void onRouteAddedEvent(Bundle bundle, String str) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeBundle(obtainParcel, bundle);
        transactOneway(obtainParcel, 1);
    }

    @Override
    public final void onRouteRemovedEvent(Bundle bundle, String str) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeBundle(obtainParcel, bundle);
        transactOneway(obtainParcel, 2);
    }

    @Override
    public final void onRouteChangedEvent(Bundle bundle, String str) throws RemoteException {
        Parcel obtainParcel = obtainParcel();
        obtainParcel.writeString(str);
        ParcelUtils.writeBundle(obtainParcel, bundle);
        transactOneway(obtainParcel, 4);
    }
}
