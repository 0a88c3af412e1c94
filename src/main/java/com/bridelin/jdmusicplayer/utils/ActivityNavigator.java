package com.bridelin.jdmusicplayer.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * Moves between screens.
 */
public final class ActivityNavigator {

    private ActivityNavigator() {
    }

    /** Opens the intent's screen in place of this one (fading), so back does not return here. */
    public static void launch(Activity activity, Intent intent) {
        activity.startActivity(intent);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        activity.finish();
    }
}
