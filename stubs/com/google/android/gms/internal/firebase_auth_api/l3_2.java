// Stand-in for hybrid public-key encryption to an X25519 recipient key (JDK X25519, HMAC-SHA256 key derivation, AES-GCM).
package com.google.android.gms.internal.firebase_auth_api;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class l3_2 {
    // X.509 header of a raw 32-byte X25519 public key.
    private static final byte[] X25519_HEADER = {0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x6e, 0x03, 0x21, 0x00};
    private static final SecureRandom RANDOM = new SecureRandom();

    private final byte[] recipientPublicKey;

    public l3_2(byte[] recipientPublicKey) {
        this.recipientPublicKey = recipientPublicKey.clone();
    }

    // Returns ephemeral public key (32) || IV (12) || ciphertext and 16-byte tag; the AES key of
    // keyLength bytes comes from the shared secret, salted with the ephemeral key and bound to info.
    public byte[] a(byte[] associatedData, byte[] plaintext, int keyLength, byte[] info) throws GeneralSecurityException {
        b2_2.r(keyLength);
        final byte[] x509 = ByteBuffer.allocate(X25519_HEADER.length + recipientPublicKey.length)
                .put(X25519_HEADER).put(recipientPublicKey).array();
        final KeyPair ephemeral = KeyPairGenerator.getInstance("X25519").generateKeyPair();
        final KeyAgreement agreement = KeyAgreement.getInstance("X25519");
        agreement.init(ephemeral.getPrivate());
        agreement.doPhase(KeyFactory.getInstance("X25519").generatePublic(new X509EncodedKeySpec(x509)), true);
        final byte[] encoded = ephemeral.getPublic().getEncoded();
        final byte[] enc = Arrays.copyOfRange(encoded, encoded.length - 32, encoded.length);

        final Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(enc, "HmacSHA256"));
        mac.init(new SecretKeySpec(mac.doFinal(agreement.generateSecret()), "HmacSHA256"));
        if (info != null) {
            mac.update(info);
        }
        mac.update((byte) 1);
        final byte[] key = Arrays.copyOf(mac.doFinal(), keyLength);

        final byte[] iv = new byte[12];
        RANDOM.nextBytes(iv);
        final Cipher cipher = Z2_2.a.get();
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), Z2_2.a(iv, 0, iv.length));
        if (associatedData != null && associatedData.length > 0) {
            cipher.updateAAD(associatedData);
        }
        final byte[] sealed = cipher.doFinal(plaintext);
        return ByteBuffer.allocate(enc.length + iv.length + sealed.length).put(enc).put(iv).put(sealed).array();
    }
}
