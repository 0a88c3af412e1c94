package app.media;

import android.os.RemoteException;

import com.bridelin.jdmusicplayer.utils.AppUtils;

import n6.l_2;

import app.ads2.v10;

import ud.f_2;

import v4.o_2;

public final class CallbackHelper implements l_2.a_2 {

    public CallbackHelper(o_2.a_2 listener, v5.l_2 loadInfo, v5.o_2 loadData) {
        super();
    }

    /**
     * The message and cause are only logged; the returned exception carries neither, and the
     * caller must throw it.
     */
    public static RemoteException createRemoteException(String m, Throwable throwable) {
        v10.zzh(m, throwable);
        return new RemoteException();
    }

    // checks the value against null, then logs the message
    public static void logDebug(String TAG, String message, AppUtils utils, String logTag, String logMessage) {
        f_2.e(TAG, message);
        utils.getClass();
        AppUtils.log(logTag, logMessage);
    }

    @Override
    public void invoke(Object listener) {
        ((o_2) listener).W();
    }

}
