/*
 * Builds an Android Typeface from an array of font results. The first entry with result code 0 is
 * loaded from its Uri, either by file path or through the content resolver, and then given the
 * requested style.
 */
package typeface;

import emoji.FontMetadataLoader.FontInfo;

import android.content.Context;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;

public final class TypefaceSupport {

    /**
     * One shared instance; Impl holds no fields.
     */
    public static final Impl impl = new Impl();

    public static final class Impl {

        // Builds a typeface in the given style from the first found font; null when none can be built.
        public Typeface create(Context context, FontInfo[] fonts, int style) {
            for (FontInfo font : fonts) {
                // Entries with a nonzero result code are skipped.
                if (font.resultCode != 0) {
                    continue;
                }
                Typeface base = load(context, font.uri);
                // Only the first usable entry is tried. For codes [1, 0, 0], only the second entry
                // is loaded, and if that load fails the result is null without trying the third.
                return base == null ? null : Typeface.create(base, style);
            }
            return null;
        }

        private static Typeface load(Context context, Uri uri) {
            try {
                if ("file".equals(uri.getScheme())) {
                    File file = new File(uri.getPath());
                    // A missing path or a directory gives null rather than an exception.
                    return file.isFile() ? Typeface.createFromFile(file) : null;
                }
                try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
                    return pfd == null ? null : new Typeface.Builder(pfd.getFileDescriptor()).build();
                }
            } catch (Exception e) {
                // Any exception while loading becomes null.
                return null;
            }
        }
    }
}
