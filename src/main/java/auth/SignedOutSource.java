package auth;

import java.util.function.Consumer;

// Stand-in for the sign-in service's user source: nobody signs in here, so a registered listener is
// told once, at once, of the signed-out user (no uid).
public final class SignedOutSource {
    public void setListener(Consumer<AccountUser> listener) {
        // The listener runs synchronously on the caller's thread, before setListener returns.
        listener.accept(new AccountUser(null));
    }
}
