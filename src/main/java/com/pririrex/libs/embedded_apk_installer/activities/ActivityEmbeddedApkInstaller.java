/*
 * Callers start this activity through startToExtractAndInstallApkFile, which packs the raw
 * resource id and the text into the intent that onCreate reads back. onCreate does all the work on
 * the main thread. It copies the resource over a fixed cache file, turns that file into a content
 * URI through the FileProvider whose authority is the package name plus ".files", starts the
 * installer view and finishes.
 */
package com.pririrex.libs.embedded_apk_installer.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Shows the installing text, copies an APK bundled as a raw resource into the cache and hands it to
 * the system's package installer.
 */
public class ActivityEmbeddedApkInstaller extends Activity {
    private static final String EXTRA_RAW_ID_APK_FILE = "raw_id_apk_file";
    private static final String EXTRA_INSTALLING_TEXT = "installing_text";

    public static void startToExtractAndInstallApkFile(Activity activity, int rawIdApkFile, String installingText) {
        activity.startActivity(new Intent(activity, ActivityEmbeddedApkInstaller.class)
                .putExtra(EXTRA_RAW_ID_APK_FILE, rawIdApkFile)
                .putExtra(EXTRA_INSTALLING_TEXT, installingText));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        TextView textView = new TextView(this);
        textView.setText(getIntent().getStringExtra(EXTRA_INSTALLING_TEXT));
        setContentView(textView);

        File apkFile = new File(getCacheDir(), "embedded.apk");

        // try-with-resources closes both streams, even when a read or write fails, before the
        // catch block runs.
        try (InputStream in = getResources().openRawResource(getIntent().getIntExtra(EXTRA_RAW_ID_APK_FILE, 0));
             OutputStream out = new FileOutputStream(apkFile)) {
            byte[] buffer = new byte[8192];
            // read returns -1 at end of stream, which ends the loop. For example, a 20000-byte
            // resource is copied as 8192, 8192 and 3616 bytes.
            for (int count; (count = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // When the copy fails, the activity closes without starting the installer, since the
            // cache file may be partial.
            finish();
            return;
        }

        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".files", apkFile);
        // FLAG_GRANT_READ_URI_PERMISSION lets the installer read this app's content URI without
        // the file being made public.
        startActivity(new Intent(Intent.ACTION_VIEW)
                .setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
        finish();
    }
}
