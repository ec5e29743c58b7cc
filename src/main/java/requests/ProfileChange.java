package requests;

import com.google.android.gms.internal.firebase_auth_api.g0_2;

// A set-account-info request: new values plus the attributes and providers to delete.
public class ProfileChange {
    // 1 = update of an existing account.
    public final int kind;
    /**
     * Final and created empty, so callers add to these lists rather than replace them.
     */
    public final g0_2 deleteAttributes = new g0_2();
    public final g0_2 deleteProviders = new g0_2();
    public String email;
    public String displayName;
    public String photoUrl;
    public String password;
    public String token;

    public ProfileChange(int kind) {
        this.kind = kind;
    }
}
