// Stand-in for the sign-in service's passkey list constants.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.Collections;
import java.util.List;

public final class P1_2 {
    private P1_2() {}

    // The passkey list of a user whose passkeys were deleted.
    public static final List<Object> e = Collections.emptyList();
}
