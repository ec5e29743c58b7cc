/*
 * Keeps headers in two parallel arrays that grow by doubling. put validates and encodes each value
 * through the key's marshaller, and get scans back from the newest entry.
 */
package rpc;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

// Call metadata: raw name and value bytes, in arrival order.
public class Headers {
    public static final AsciiMarshaller ASCII_MARSHALLER = new AsciiMarshaller();

    public int size;
    private byte[][] names = new byte[4][];
    private byte[][] values = new byte[4][];

    public void put(AsciiHeaderKey key, String value) {
        // Capacity starts at 4 and grows to 8, then 16, as size reaches each length, and both
        // arrays grow together so their indexes stay paired.
        if (size == names.length) {
            names = Arrays.copyOf(names, size * 2);
            values = Arrays.copyOf(values, size * 2);
        }
        names[size] = key.nameBytes;
        values[size] = key.marshaller.toBytes(value);
        size++;
    }

    public byte[] nameAt(int index) {
        return names[index];
    }

    // the last value stored under the key's name, or null
    public Object get(AsciiHeaderKey key) {
        for (int i = size - 1; i >= 0; i--) {
            if (Arrays.equals(names[i], key.nameBytes)) {
                return key.marshaller.parse(values[i]);
            }
        }
        return null;
    }

    public static final class AsciiMarshaller {
        public byte[] toBytes(String value) {
            for (int i = 0; i < value.length(); i++) {
                // Any character outside 0x20 to 0x7e, non-ASCII included, fails, and the message
                // gives its position in the string.
                if (!HeaderChars.VALID.get(value.charAt(i))) {
                    throw new IllegalArgumentException("Invalid header value character at " + i);
                }
            }
            // After validation every character is ASCII, so this encoding loses nothing.
            return value.getBytes(StandardCharsets.US_ASCII);
        }

        public String parse(byte[] bytes) {
            return new String(bytes, StandardCharsets.US_ASCII);
        }
    }
}
