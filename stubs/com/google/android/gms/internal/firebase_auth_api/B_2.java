// Stand-in for a response message of the sign-in service.
package com.google.android.gms.internal.firebase_auth_api;

public interface B_2 {
}
