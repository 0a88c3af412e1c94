/*
 * Declares a binder service interface with nine methods, each of which may throw RemoteException.
 * Most take or return RemoteObjectHandle values, zzbC registers an AdRemoteServiceListener, and
 * zzb takes a name and returns a handle.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

import wrappers.RemoteObjectHandle;

public interface AdRemoteService extends IInterface {

    RemoteObjectHandle zzb(final String name) throws RemoteException;

    void zzbA(final String name, final RemoteObjectHandle value) throws RemoteException;

    void zzbB(final RemoteObjectHandle handle) throws RemoteException;

    void zzbC(final AdRemoteServiceListener listener) throws RemoteException;

    void zzbD(final RemoteObjectHandle handle) throws RemoteException;

    void zzbE(final RemoteObjectHandle handle) throws RemoteException;

    void zzc() throws RemoteException;

    void zzd(final RemoteObjectHandle handle) throws RemoteException;

    void zze(final RemoteObjectHandle handle, final int value) throws RemoteException;
}
