/*
 * Stand-in for CPOBuilder of Hai Bison's SimpleProvider library, which no registry serves: hands on
 * to ContentProviderOperation's own builder.
 */
package haibison.android.simpleprovider.utils;

import android.content.ContentProviderOperation;
import android.net.Uri;

public final class CPOBuilder {

    private CPOBuilder() {
    }

    public static ContentProviderOperation.Builder newDelete(Uri uri) {
        return ContentProviderOperation.newDelete(uri);
    }
}
