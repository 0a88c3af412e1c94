/*
 * Handles a dialog button press by opening the stored address through an ACTION_VIEW intent
 * started from the main activity, or by only dismissing the dialog when the address is blank.
 */
package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.bridelin.jdmusicplayer.ui.BaseActivity;
import com.bridelin.jdmusicplayer.ui.MainActivity;
import com.bridelin.jdmusicplayer.utils.AppUtils;

public final class UrlDialogClickListener implements DialogInterface.OnClickListener {
    public final MainActivity activity;
    public final String url;

    public UrlDialogClickListener(String urlStr, MainActivity mainActivity) {
        this.url = urlStr;
        this.activity = mainActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        String url = this.url;
        BaseActivity activity = this.activity;
        final int zeroIndex = MainActivity.ZERO_INDEX;
        // A string that AppUtils judges blank skips Uri.parse and the launch, so dismissing
        // happens only on that path.
        if (AppUtils.isNotBlankString(url)) {
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
            intent.addFlags(268435456);
            activity.startActivity(intent);
            return;
        }
        dialogInterface.dismiss();
    }
}
