/*
 * Binder interface for ad events: text messages, an ad result and a ready signal, each able to
 * throw RemoteException.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

public interface AdEventListener
extends IInterface {
    public void onMessage(String message) throws RemoteException;

    public void onAdResult(zze result) throws RemoteException;

    public void onReady() throws RemoteException;
}
