package app.dispatch;

import android.graphics.Typeface;

import java.nio.ByteBuffer;

public class EmojiMetadata {

    public final Typeface typeface;
    // the font's emoji metadata table, as read by support.MetadataReader
    public final ByteBuffer metadata;

    /**
     * Keeps the buffer as given, so its position and contents are shared with the caller.
     */
    public EmojiMetadata(Typeface typeface, ByteBuffer metadata) {
        this.typeface = typeface;
        this.metadata = metadata;
    }
}
