/*
 * Maps a font named by a Uri into memory read-only. A file-scheme Uri is opened directly by its
 * path; any other scheme goes through the content resolver's file descriptor. Every failure
 * returns null.
 */
package support;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.file.StandardOpenOption;

public final class FontFiles {

    // Maps the font file read-only; null when it can't be opened or mapped.
    public static MappedByteBuffer map(Context context, Uri uri) {
        try {
            if ("file".equals(uri.getScheme())) {
                try (FileChannel channel = FileChannel.open(new File(uri.getPath()).toPath(), StandardOpenOption.READ)) {
                    // The mapped buffer stays valid after try-with-resources closes the channel,
                    // so it can be returned from inside the block.
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                }
            }
            try (ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r", null)) {
                // openFileDescriptor can return null; that case yields null, like the other
                // failures.
                if (pfd == null) {
                    return null;
                }
                try (FileInputStream in = new FileInputStream(pfd.getFileDescriptor());
                     FileChannel channel = in.getChannel()) {
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                }
            }
        } catch (IOException | RuntimeException e) {
            // IO errors and runtime errors alike, such as a missing file or a rejected Uri, end up
            // as null, so callers only need a null test.
            return null;
        }
    }
}
