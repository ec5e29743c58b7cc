/*
 * Tests CryptoParams, whose constructors serve separate roles: parsing version strings into codes,
 * AEAD encryption and decryption sized by key length, combining dead keys, and formatting target
 * ids. current registers a "firebase-auth" version entry through dispatcher mode 10 and then reads
 * the code back from CryptoParams.currentVersion. err returns the message of the exception a call
 * throws.
 */
package app.dispatch;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import com.google.android.gms.internal.firebase_auth_api.*;
import components.QualifiedKey;
import java.util.Set;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import runtime.ComponentStore;
import versions.VersionEntry;

@RunWith(RobolectricTestRunner.class)
public class CryptoParamsAuthTest {
    /**
     * N has 12 bytes and serves as both nonce and plaintext; K (16 bytes) and L (32 bytes) are
     * keys sized to match the CryptoParams under test.
     */
    byte[] N = new byte[12], K = new byte[16], L = new byte[32];

    int current(String v) {
        ComponentStore s = new ComponentStore();
        s.instances.put(QualifiedKey.of(VersionEntry.class), Set.of(new VersionEntry("firebase-auth", v)));
        new CallbackDispatcher(10).create(s);
        return CryptoParams.currentVersion().getVersion(null, null);
    }

    String err(ThrowingRunnable r) {
        return assertThrows(Exception.class, r).getMessage();
    }

    CryptoParams p(int k, int iv, int t) throws Exception {
        return new CryptoParams(new z2_2(k, iv, t, Z1_2.o0));
    }

    @Test
    public void versionCodes() {
        // A three-part version packs as major * 1000000 + minor * 1000 + patch, so 1.2.3 gives
        // 1002003 and 2.0.1 gives 2000001. A single number is kept as is. Two parts, text that is
        // not numeric, "UNKNOWN" and an empty string all give -1.
        assertEquals(asList(1002003, 7, -1, -1, 2000001, -1, -1),
                asList(new CryptoParams("1.2.3").value, new CryptoParams("7").value, new CryptoParams("1.2").value,
                        new CryptoParams("x").value, current("2.0.1"), current("UNKNOWN"), current("")));
    }

    @Test
    public void decrypt() throws Exception {
        var p = new CryptoParams(16);
        byte[] d = p.e(K, N, N, 17, null);
        assertArrayEquals(N, p.c(5, K, d));
        // Changing one byte of the sealed data makes the tag check fail on decryption.
        d[20]++;
        assertThrows(javax.crypto.AEADBadTagException.class, () -> p.c(5, K, d));
        // Each rejection comes with its own message: a key of the wrong size, ciphertext shorter
        // than needed, an 8-byte key length at construction, a 16-byte IV, and a 12-byte tag.
        assertEquals(asList("invalid key size", "ciphertext too short", "Unsupported key length: 8", "invalid IV size",
                "invalid tag size"), asList(err(() -> p.c(0, N, d)), err(() -> p.c(0, K, N)),
                err(() -> new CryptoParams(8)), err(() -> p(16, 16, 16)), err(() -> p(16, 12, 12))));
    }

    @Test
    public void seal() throws Exception {
        var p = new CryptoParams(32);
        assertArrayEquals(N, p.c(0, L, p.e(L, N, N, 12, null)));
        // zzc gives a different constant for 32-byte and 16-byte instances, and zza reports 32.
        // Sealing with a 16-byte key on a 32-byte instance fails, and a 24-byte key has no HPKE
        // AEAD id.
        assertEquals(asList(o4_2.j, o4_2.i, 32, "Unexpected key length: 16", "Could not determine HPKE AEAD ID"),
                asList(p.zzc(), new CryptoParams(16).zzc(), p.zza(), err(() -> p.e(K, N, N, 0, null)),
                err(p(24, 12, 16)::zzc)));
    }

    @Test
    public void deadKeys() {
        var d = new CryptoParams();
        // A code with the top bit set is held as a pending dead key. The next 'e' combines with it
        // into 'é' and clears it, so a second 'e' comes back unchanged.
        assertEquals(asList('´', 'é', 'e'), asList(d.combineDeadKey(0x80000000 | '´'), d.combineDeadKey('e'),
                d.combineDeadKey('e')));
    }

    @Test
    public void targetIds() {
        // Generator 1 with id 3 formats as "X3". Generator 2 is rejected for having more than one
        // reserved bit, and an id from a different generator is refused.
        assertEquals(asList("X3", "Generator ID 2 contains more than 1 reserved bits",
                "Cannot supply target ID from different generator ID"), asList(new CryptoParams(1, 3).formatKeyName(),
                err(() -> new CryptoParams(2, 2)), err(() -> new CryptoParams(0, 1))));
    }
}
