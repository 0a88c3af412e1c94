/*
 * Binder interface that returns an integer code and a message string.
 */
package app.ads2;

import android.os.IInterface;
import android.os.RemoteException;

public interface RemoteStringService extends IInterface {
    int getCode() throws RemoteException;

    String getMessage() throws RemoteException;
}
