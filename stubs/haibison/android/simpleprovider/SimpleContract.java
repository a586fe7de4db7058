/*
 * Stand-in for SimpleContract of Hai Bison's SimpleProvider library, which no registry serves:
 * only what LibSettings calls, written from those calls.
 */
package haibison.android.simpleprovider;

import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;

public final class SimpleContract {

    private SimpleContract() {
    }

    /**
     * @return content://&lt;the provider's authority in the manifest&gt;/&lt;the table class's simple name&gt;.
     */
    public static Uri getContentUri(Context context, Class<?> providerClass, Class<?> tableClass) {
        try {
            String authority = context.getPackageManager()
                    .getProviderInfo(new ComponentName(context, providerClass), 0).authority;
            return new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT).authority(authority)
                    .appendPath(tableClass.getSimpleName()).build();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException(providerClass + " is not declared in the manifest", e);
        }
    }
}
