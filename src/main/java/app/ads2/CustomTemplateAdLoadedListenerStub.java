/*
 * Decodes incoming binder transactions for a custom template ad loaded listener and hands them to
 * onCustomTemplateAdLoaded. Only transaction code 1 is handled. It reads one binder, turns it into
 * a CustomTemplateAdInterface, and writes an empty no-exception reply after the callback returns.
 */
package app.ads2;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class CustomTemplateAdLoadedListenerStub extends BinderStub implements CustomTemplateAdLoadedListener {

    public CustomTemplateAdLoadedListenerStub() {
        super("com.google.android.gms.ads.internal.formats.client.IOnCustomTemplateAdLoadedListener");
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) throws RemoteException {
        switch (code) {
            case 1:
                IBinder iBinder = data.readStrongBinder();
                final CustomTemplateAdInterface iInterface;
                // A null binder gives a null ad. A binder whose local interface matches resolves
                // to that local object, and any other binder is wrapped in a
                // CustomTemplateAdProxy.
                if (iBinder == null) {
                    iInterface = null;
                } else {
                    IInterface queryLocalInterface = iBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.INativeCustomTemplateAd");
                    if (queryLocalInterface instanceof CustomTemplateAdInterface) {
                        iInterface = (CustomTemplateAdInterface)queryLocalInterface;
                    } else {
                        iInterface = new CustomTemplateAdProxy(iBinder);
                    }
                }
                ParcelUtils.checkFullyRead(data);
                onCustomTemplateAdLoaded(iInterface);
                reply.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
