package app.media;

import com.bridelin.jdmusicplayer.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class CallbackHelper {

    // checks the value against null, then logs the message
    public static void logDebug(String TAG, String message, AppUtils utils, String logTag, String logMessage) {
        Intrinsics.checkNotNullExpressionValue(TAG, message);
        utils.getClass();
        AppUtils.log(logTag, logMessage);
    }

}
