/*
 * Stand-in for the Frames library's permission-asking activity, which no registry serves: only the
 * snackbar handler that ClickDispatcher calls, and the answer handed on to its callback.
 */
package dev.jahir.frames.ui.activities.base;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.google.android.material.snackbar.Snackbar;

public class BasePermissionsRequestActivity extends AppCompatActivity {
    private static final int PERMISSION_REQUEST_CODE = 1;

    private PermissionsResult mPermissionsResult;

    /** Dismisses the snackbar and asks for the storage permission again; the answer reaches the callback. */
    public static void onPermissionSnackbarClick(PermissionsResult callback, BasePermissionsRequestActivity activity,
                                                 Snackbar snackbar, View view) {
        snackbar.dismiss();
        activity.mPermissionsResult = callback;
        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == PERMISSION_REQUEST_CODE && mPermissionsResult != null) {
            mPermissionsResult.onPermissionsResult(grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED);
            mPermissionsResult = null;
        }
    }
}
