/*
 * Declares two lookups, each taking a context and a permission name.
 */
package app.modules;

import android.content.Context;

public interface VersionSource {
    int getVersion(Context context, String permission);

    int resolveFlags(Context context, String permission, boolean defaultValue);
}
