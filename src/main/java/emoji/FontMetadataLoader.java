package emoji;

import app.dispatch.EmojiMetadata;

import android.content.Context;
import android.net.Uri;

import java.io.File;

// Loads emoji metadata from a font; DispatchRunnable kind 5 does the loading.
public class FontMetadataLoader {

    /**
     * Receives the outcome of a load through one of its two methods.
     */
    public interface Callback {
        void onLoaded(EmojiMetadata metadata);

        void onFailed(Throwable error);
    }

    // a fetched font: resultCode 0 = found, 1 = not found
    public static final class FontInfo {
        public final Uri uri;
        public final int resultCode;

        public FontInfo(Uri uri, int resultCode) {
            this.uri = uri;
            this.resultCode = resultCode;
        }
    }

    /**
     * cleanUp holds this lock while it clears callback.
     */
    public final Object lock = new Object();
    /**
     * Not final, because cleanUp sets it to null.
     */
    public Callback callback;
    public final Context context;
    public final Uri fontUri;

    public FontMetadataLoader(Context context, Uri fontUri, Callback callback) {
        this.context = context;
        this.fontUri = fontUri;
        this.callback = callback;
    }

    // Stand-in for the font provider query: a file uri is found when the file exists; any other
    // uri is handed on as found and opened later through the content resolver.
    public FontInfo fetchFontInfo() {
        int code;
        // A null uri is reported as not found, without any lookup.
        if (fontUri == null) {
            code = 1;
        } else if ("file".equals(fontUri.getScheme())) {
            // A null path, a missing file and a directory all give 1, since isFile is false for
            // each.
            code = fontUri.getPath() != null && new File(fontUri.getPath()).isFile() ? 0 : 1;
        } else {
            // No check is made here, so every non-file uri gives 0.
            code = 0;
        }
        // The uri is returned as given, also when the code is 1.
        return new FontInfo(fontUri, code);
    }

    // ends the request: no result is delivered after this
    public void cleanUp() {
        synchronized (lock) {
            callback = null;
        }
    }
}
