/*
 * Stand-in for the Frames library's wallpaper-downloading activity, which no registry serves: only
 * the file action handler that ClickDispatcher calls.
 */
package dev.jahir.frames.ui.activities.base;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.net.URLConnection;

public class BaseWallpaperFetcherActivity extends AppCompatActivity {

    /** Opens the downloaded file with the viewer for its image type. */
    public static void onFileActionClick(BaseWallpaperFetcherActivity activity, Uri uri, File file, View view) {
        String type = URLConnection.guessContentTypeFromName(file.getName());
        activity.startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, type != null ? type : "image/*")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }
}
