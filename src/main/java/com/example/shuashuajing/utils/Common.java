/*
 * Reads the app's own version name from the package manager.
 */
package com.example.shuashuajing.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Common {
    /**
     * 清单里的版本名
     */
    public static String getVerName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // NameNotFoundException is checked, so it is caught and turned into an empty name.
            return "";
        }
    }
}
