package support;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// Finds the emoji metadata in an OpenType font: the 'meta' table's data map tagged 'Emji'.
public final class MetadataReader {

    private static final int META_TAG = 0x6D657461; // 'meta'
    private static final int EMJI_TAG = 0x456D6A69; // 'Emji'

    public static ByteBuffer read(ByteBuffer font) throws IOException {
        // duplicate() leaves the caller's position and byte order untouched, and OpenType fields
        // are big-endian.
        ByteBuffer buf = font.duplicate().order(ByteOrder.BIG_ENDIAN);
        // All offsets below are relative to this position, so a font may start partway into the
        // buffer.
        int base = buf.position();
        // offset table: sfntVersion u32, numTables u16, then three u16 search fields
        int numTables = buf.getShort(base + 4) & 0xFFFF;
        long metaOffset = -1;
        for (int i = 0; i < numTables; i++) {
            // Table records follow the 12-byte header, 16 bytes each: record 2 is at base + 44,
            // with its offset at base + 52.
            int record = base + 12 + i * 16; // tag, checksum, offset, length
            if (buf.getInt(record) == META_TAG) {
                // Read as unsigned so that an offset at or above 2^31 does not turn negative and
                // look like "not found".
                metaOffset = u32(buf, record + 8);
                break;
            }
        }
        if (metaOffset < 0) {
            throw new IOException("Cannot read metadata: no meta table.");
        }
        // meta header: version, flags, reserved, dataMapsCount; then maps of tag, offset, length
        int meta = base + Math.toIntExact(metaOffset);
        // dataMapsCount is the fourth u32 of the meta header, at meta + 12.
        long count = u32(buf, meta + 12);
        for (long i = 0; i < count; i++) {
            // Data maps follow the 16-byte header, 12 bytes each: map 1 starts at meta + 28.
            int map = meta + 16 + Math.toIntExact(i * 12);
            if (buf.getInt(map) == EMJI_TAG) {
                // Data map offsets count from the start of the meta table, not from the start of
                // the font.
                int start = meta + Math.toIntExact(u32(buf, map + 4));
                int end = start + Math.toIntExact(u32(buf, map + 8));
                if (end > buf.limit()) {
                    throw new IOException("Cannot read metadata: truncated font.");
                }
                ByteBuffer data = buf.duplicate();
                data.position(start);
                data.limit(end);
                // slice() puts the data at position 0, and the read-only view keeps callers from
                // changing the font through it.
                return data.slice().asReadOnlyBuffer();
            }
        }
        throw new IOException("Cannot read metadata: no emoji metadata.");
    }

    private static long u32(ByteBuffer buf, int index) {
        return buf.getInt(index) & 0xFFFFFFFFL;
    }
}
