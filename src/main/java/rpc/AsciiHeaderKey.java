package rpc;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

// Header key: the lower-case name and the marshaller of its values.
public class AsciiHeaderKey {
    public final byte[] nameBytes;
    public final Headers.AsciiMarshaller marshaller;

    public AsciiHeaderKey(String name, Headers.AsciiMarshaller marshaller) {
        // English locale keeps lower-casing locale-independent, so "Content-Type" always becomes
        // "content-type".
        this.nameBytes = name.toLowerCase(Locale.ENGLISH).getBytes(StandardCharsets.US_ASCII);
        this.marshaller = marshaller;
    }
}
