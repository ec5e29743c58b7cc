/*
 * Exposes files from the app's share_plus cache directory through content URIs. uriForFile builds
 * a URI for a file inside that directory, and fileFor maps an incoming URI back to a file,
 * rejecting any path that resolves outside it. query, getType and openFile answer read requests,
 * while insert, update and delete always throw.
 */
package provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

// Serves the files under <cache>/share_plus as content://<authority>/share/<relative path>; the manifest
// registers it under the package name plus AUTHORITY_SUFFIX.
public class SharedFileProvider extends ContentProvider {
    public static final String AUTHORITY_SUFFIX = ".sharedfiles";
    private static final String ROOT = "share";

    public static File shareDirectory(Context context) {
        return new File(context.getCacheDir(), "share_plus");
    }

    public static Uri uriForFile(Context context, String authority, File file) {
        try {
            // Canonical paths resolve dot-dot segments and symbolic links, so the prefix check
            // compares real locations.
            String dir = shareDirectory(context).getCanonicalPath();
            String path = file.getCanonicalPath();
            // The trailing separator stops a sibling such as share_plus2 from passing, and it also
            // rejects the directory itself.
            if (!path.startsWith(dir + File.separator)) {
                throw new IllegalArgumentException("Not in the share directory: " + file);
            }
            // For example, <cache>/share_plus/docs/a b.pdf becomes the path /share/docs/a%20b.pdf,
            // because encode keeps the slashes.
            return new Uri.Builder().scheme("content").authority(authority)
                    .encodedPath("/" + ROOT + "/" + Uri.encode(path.substring(dir.length() + 1), "/")).build();
        } catch (IOException e) {
            throw new IllegalArgumentException("Cannot resolve " + file, e);
        }
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    private File fileFor(Uri uri) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // The first segment must be share, and at least one more segment must name the file.
        if (segments.size() < 2 || !ROOT.equals(segments.get(0))) {
            throw new FileNotFoundException("Unknown uri " + uri);
        }
        File dir = shareDirectory(getContext());
        File file = new File(dir, String.join("/", segments.subList(1, segments.size())));
        try {
            // Path segments arrive decoded, so an encoded dot-dot still resolves here and fails
            // the check.
            if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                throw new SecurityException("Outside the share directory: " + uri);
            }
        } catch (IOException e) {
            throw new FileNotFoundException("Cannot resolve " + uri);
        }
        return file;
    }

    // Always answers the two openable columns, whatever the projection asks.
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        try {
            File file = fileFor(uri);
            MatrixCursor cursor = new MatrixCursor(new String[] {OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE}, 1);
            cursor.addRow(new Object[] {file.getName(), file.length()});
            return cursor;
        } catch (FileNotFoundException e) {
            // A URI of the wrong shape yields a null cursor, but a path outside the directory
            // still throws SecurityException.
            return null;
        }
    }

    @Override
    public String getType(Uri uri) {
        String name = uri.getLastPathSegment();
        // A name without a dot, or a null last segment, skips the lookup and falls back to the
        // generic binary type.
        int dot = name == null ? -1 : name.lastIndexOf('.');
        if (dot >= 0) {
            // The extension is lower-cased before lookup, so report.PDF maps the same as
            // report.pdf.
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase());
            if (type != null) {
                return type;
            }
        }
        return "application/octet-stream";
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // fileFor's checks run before the mode string, such as r or rw, is parsed.
        return ParcelFileDescriptor.open(fileFor(uri), ParcelFileDescriptor.parseMode(mode));
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("No external inserts");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external updates");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("No external deletes");
    }
}
