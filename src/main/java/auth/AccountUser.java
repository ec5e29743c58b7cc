/*
 * An account identified by uid alone. equals and hashCode use only uid, so two users with null
 * uids are equal.
 */
package auth;

import java.util.Objects;

public final class AccountUser {
    public final String uid;

    public AccountUser(String uid) {
        this.uid = uid;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof AccountUser && Objects.equals(uid, ((AccountUser) other).uid);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(uid);
    }
}
