// Stand-in for a repeated field (list of strings or records) in a sign-in service message.
package com.google.android.gms.internal.firebase_auth_api;

import java.util.ArrayList;
import java.util.List;

public class g0_2 {
    public List<Object> a = new ArrayList<>();
}
