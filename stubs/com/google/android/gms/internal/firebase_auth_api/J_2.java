// Stand-in for the sign-in client's record of the calling app (package name and signing certificate).
package com.google.android.gms.internal.firebase_auth_api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

public class J_2 {
    public final String b;
    public final String c;

    public J_2(Context context) {
        b = context.getPackageName();
        c = fingerprint(context, b);
    }

    // Upper-case hex SHA-1 of the first signing certificate, or null when it cannot be read.
    private static String fingerprint(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (info.signatures == null || info.signatures.length == 0) {
                return null;
            }
            byte[] digest = MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray());
            StringBuilder hex = new StringBuilder();
            for (byte x : digest) {
                hex.append(String.format("%02X", x));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }
}
