// Stand-in for the sign-in client's locale helper.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Locale;

public final class J4_2 {
    private J4_2() {}

    // The Accept-Language value of the device's default locale, e.g. "en-US".
    public static String o() {
        return Locale.getDefault().toLanguageTag();
    }
}
