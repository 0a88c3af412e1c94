// Stand-in for the app store's "latest published version" service: it offers the installed version (no update) unless a test sets another.
package appstore;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public final class AppStoreClient {

    private static String offeredVersion;

    private AppStoreClient() {
    }

    /** Makes the store offer this version name (null: the installed version again). */
    public static void setOfferedVersion(String versionName) {
        offeredVersion = versionName;
    }

    /** The version name the store offers for this app. */
    public static String getOfferedVersion(Context context) {
        if (offeredVersion != null) {
            return offeredVersion;
        }
        return getInstalledVersion(context);
    }

    /** The installed version name, or null when the package manager does not know it. */
    public static String getInstalledVersion(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The store page of this app. */
    public static String getStoreUrl(Context context) {
        return "https://play.google.com/store/apps/details?id=" + context.getPackageName();
    }
}
