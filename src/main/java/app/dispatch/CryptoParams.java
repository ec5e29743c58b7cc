/*
 * Holds one int, value, whose meaning depends on which constructor built the object, and kind
 * records that choice: a parsed library version code, an AES key length of 16 or 32, a key size
 * taken from a key format, a target ID, or a pending dead-key accent. The interface methods only
 * read value: the version lookup returns it, the encrypt and decrypt methods compare key lengths
 * against it, and the AEAD ID lookup maps it to a constant. combineDeadKey is the one method here
 * that rewrites value, carrying an accent from one call to the next.
 */
package app.dispatch;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyCharacterMap;

import app.common.Checks;
import app.modules.CachedValue;
import app.modules.VersionSource;
import app.tasks.Texts;
import app.tasks.VersionSplitter;
import app.text.Strings;
import app.versions.LibraryVersions;

import com.google.android.gms.internal.firebase_auth_api.Z1_2;
import com.google.android.gms.internal.firebase_auth_api.Z2_2;
import com.google.android.gms.internal.firebase_auth_api.b2_2;
import com.google.android.gms.internal.firebase_auth_api.i4_2;
import com.google.android.gms.internal.firebase_auth_api.l3_2;
import com.google.android.gms.internal.firebase_auth_api.l4_2;
import com.google.android.gms.internal.firebase_auth_api.o4_2;
import com.google.android.gms.internal.firebase_auth_api.z2_2;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class CryptoParams implements VersionSource, l4_2, i4_2 {

	public final int kind;

	public int value;

	public CryptoParams(int value, int kind, byte marker) {
		this.kind = kind;
		this.value = value;
	}

	@Override
	public int getVersion(Context context, String permission) {
		// Both arguments are ignored; after parsing parts 1, 2 and 3 this returns 1002003.
		return value;
	}

	@Override
	public int resolveFlags(Context context, String permission, boolean defaultValue) {
		return 0;
	}

	/**
	 * Combines a pending dead key (accent) with the given key character.
	 */
	public Character combineDeadKey(int args) {
		// The COMBINING_ACCENT bit marks args as a dead key, and the remaining bits carry the
		// accent.
		boolean deadKey = (args & KeyCharacterMap.COMBINING_ACCENT) != 0;

		// The cast keeps the low 16 bits, so for a dead key the flag bit is dropped and the accent
		// char itself is returned.
		char result = (char) args;
		if (deadKey) {
			int accent = args & KeyCharacterMap.COMBINING_ACCENT_MASK;

			// Two dead keys in a row are folded into one pending accent rather than the first
			// being lost.
			if (this.value != 0) {
				this.value = KeyCharacterMap.getDeadChar(this.value, accent);
			}
			else {
				this.value = accent;
			}
		}
		else if (this.value != 0) {
			// The pending accent is applied to this ordinary key; a result that is not positive
			// leaves the key unchanged, and the accent is cleared either way.
			int combined = KeyCharacterMap.getDeadChar(this.value, args);
			if (combined > 0) {
				result = (char) combined;
			}
			this.value = 0;
		}

		return result;
	}

	public String formatKeyName() {
		return Strings.concat("X", Integer.toString(this.value));
	}

	@Override
	public byte[] e(byte[] recipientPublicKey, byte[] output, byte[] plaintext, int arg, byte[] info)
			throws GeneralSecurityException {
		// value must equal the recipient key length before the work is handed to l3_2.
		if (recipientPublicKey.length != this.value) {
			throw new InvalidAlgorithmParameterException(Texts.concat(recipientPublicKey.length, "Unexpected key length: "));
		}

		l3_2 hpkeEncrypt = new l3_2(recipientPublicKey);
		return hpkeEncrypt.a(output, plaintext, arg, info);
	}

	@Override
	public byte[] c(int keyLength, byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
		// keyLength is the count of leading bytes to skip in the third array, which holds those
		// bytes, then the IV, the encrypted data and the tag; the second array serves as the AES
		// key.
		if (associatedData.length < keyLength) {
			throw new GeneralSecurityException("ciphertext too short");

		}
		// The key array must be exactly value bytes long.
		if (ciphertext.length != this.value) {
			throw new GeneralSecurityException("invalid key size");

		}
		CachedValue cipherCache = Z2_2.a;
		b2_2.r(ciphertext.length);
		SecretKeySpec keySpec = new SecretKeySpec(ciphertext, "AES");
		int length = associatedData.length;
		// A 12-byte IV precedes the encrypted data, which ends in a 16-byte tag.
		int dataStart = keyLength + 12;
		// 28 is the 12-byte IV plus the 16-byte tag, so with keyLength 5 the buffer needs at least
		// 33 bytes.
		if (length < keyLength + 28) {
			throw new GeneralSecurityException("ciphertext too short");
		}
		AlgorithmParameterSpec ivSpec = Z2_2.a(associatedData, keyLength, 12);
		Cipher cipher = Z2_2.a.get();
		// Mode 2 is Cipher.DECRYPT_MODE.
		cipher.init(2, keySpec, ivSpec);
		// The span starts after the IV and runs to the end, tag included; with keyLength 5 and 40
		// bytes it covers bytes 17 to 39, length 23.
		return cipher.doFinal(associatedData, dataStart, associatedData.length - keyLength - 12);
	}

	@Override
	public int zza() {
		return this.value;
	}

	@Override
	public byte[] zzc() throws GeneralSecurityException {
		byte[] aeadId;
		// Only 16 and 32, the lengths the int constructor accepts, have an AEAD ID; any other
		// value, including 0 from the no-argument constructor, throws.
		switch (this.value) {
			case 16:
				aeadId = o4_2.i;
				break;
			case 32:
				aeadId = o4_2.j;
				break;
			default:
				throw new GeneralSecurityException("Could not determine HPKE AEAD ID");
		}
		return aeadId;
	}

	public static CryptoParams currentVersion() {
		String version = LibraryVersions.instance.getVersion("firebase-auth");

		// Empty text or the UNKNOWN placeholder becomes "-1" so the parse below gets a numeric
		// input.
		if (TextUtils.isEmpty(version) || version.equals("UNKNOWN")) {
			version = "-1";
		}

		return new CryptoParams(version);
	}

	public CryptoParams() {
		this.kind = 8;
		this.value = 0;
	}

	/**
	 * Parses a version code in three integer format. The major value is multiplied by 1000000,
	 * the minor value by 1000, and the patch value is added as is. A single value is parsed
	 * directly; any other form or a parsing failure yields -1.
	 */
	public CryptoParams(String versionString) {
		this.kind = 4;
		// Split the versionString and extract the Major, Minor and Patch values.
		int majorMinor = -1;
		try {
			List<String> parts = VersionSplitter.get().split(versionString);

			// A single part is parsed from the whole string, while exactly two parts leave -1.
			if (parts.size() == 1) {
				majorMinor = Integer.parseInt(versionString);
			} else if (parts.size() >= 3) {
				// Parts 1, 2 and 3 give 1002003; parts after the third are ignored, and the int
				// sum wraps once it passes Integer.MAX_VALUE, as with a major part of 2148.
				int major =
						Integer.parseInt(parts.get(0)) * 1000000
								+ Integer.parseInt(parts.get(1)) * 1000
								+ Integer.parseInt(parts.get(2));
				majorMinor = major;
			}
		} catch (IllegalArgumentException e) {
			// NumberFormatException is an IllegalArgumentException, so non-numeric parts land here
			// and value stays -1.
			if (Log.isLoggable("LibraryVersionContainer", Log.DEBUG)) {
				Log.d(
						"LibraryVersionContainer",
						String.format(
								"Version code parsing failed for: %s with exception %s.", versionString, e));
			}
		}

		this.value = majorMinor;
	}

	/**
	 * value keeps its default of 0, and the byte argument is not stored.
	 */
	public CryptoParams(int kind, byte magic) {
		this.kind = kind;
	}

	public CryptoParams(z2_2 keyFormat) throws GeneralSecurityException {
		this.kind = 6;
		// Only a format with a 12-byte IV, a 16-byte tag and the Z1_2.o0 variant is accepted, and
		// its a field becomes value.
		if (keyFormat.b != 12) {
			throw new GeneralSecurityException("invalid IV size");
		}

		if (keyFormat.c != 16) {
			throw new GeneralSecurityException("invalid tag size");
		}
		if (keyFormat.d != Z1_2.o0) {
			throw new GeneralSecurityException("invalid variant");
		}
		this.value = keyFormat.a;
	}

	public CryptoParams(int keyLength) throws InvalidAlgorithmParameterException {
		this.kind = 5;
		// Valid key lengths are 16, for AES128-GCM,
		// and 32 bytes, for AES256-GCM, respectively.
		if (keyLength != 16
				&& keyLength != 32) {
			throw new InvalidAlgorithmParameterException(Texts.concat(keyLength, "Unsupported key length: "));
		}

		this.value = keyLength;
	}

	public CryptoParams(int generatorId, int targetId) {
		this.kind = 0;
		// generatorId must be 0 or 1, because masking with 1 must leave it unchanged; targetId's
		// low bit must then equal it, so generator 1 allows target 5 but not 4.
		Checks.checkArgument("Generator ID %d contains more than %d reserved bits",
				(generatorId & 1) == generatorId, generatorId, 1);
		Checks.checkArgument("Cannot supply target ID from different generator ID",
				(targetId & 1) == generatorId);
		this.value = targetId;
	}
}
