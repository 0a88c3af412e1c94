/*
 * Routes binder transaction codes to H5AdsManagerService methods. Code 1 reads one string and
 * passes it to handleMessage, and code 2 calls zze with no arguments.
 */
package app.ads2;

import android.os.Parcel;
import android.os.RemoteException;

public abstract class H5AdsManagerStub extends BinderStub implements H5AdsManagerService {

    public static final int CURRENT_VERSION = 0;

    public H5AdsManagerStub() {
        super("com.google.android.gms.ads.internal.h5.client.IH5AdsManager");
    }

    @Override
    public final boolean dispatchTransaction(final int code, final Parcel data, final Parcel reply) throws RemoteException {
        switch (code) {
            case 1:
                final String message = data.readString();
                ParcelUtils.checkFullyRead(data);
                handleMessage(message);
                break;

            case 2:
                zze();
                break;

            // An unknown code returns false before anything is written to reply.
            default:
                return false;
        }

        reply.writeNoException();
        return true;
    }
}
