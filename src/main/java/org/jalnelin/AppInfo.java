/*
 * Reads the app's package name, version name and version code once from the package manager and
 * keeps them as one process-wide instance. init must run before get, which returns null until
 * then.
 */
package org.jalnelin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's package, version name and version code.
 */
final class AppInfo {
    private static AppInfo instance;

    final String packageName;
    final String versionName;
    final int versionCode;

    private AppInfo(String packageName, String versionName, int versionCode) {
        this.packageName = packageName;
        this.versionName = versionName;
        this.versionCode = versionCode;
    }

    static void init(Context context) {
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            instance = new AppInfo(info.packageName, info.versionName, info.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package can't be found, this keeps the context's package name with an empty
            // version name and code 0, so get still returns an instance.
            instance = new AppInfo(context.getPackageName(), "", 0);
        }
    }

    static AppInfo get() {
        return instance;
    }
}
