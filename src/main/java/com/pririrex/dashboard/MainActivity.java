/*
 * Hosts the Home page fragment as the activity's whole content and offers two one-shot dialogs,
 * the changelog and the tutorial. Whether each has been shown is stored in this activity's own
 * preferences file. HomeTest sees both dialogs on launch, changelog first.
 */
package com.pririrex.dashboard;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.pririrex.dashboard.fragments.HomeBannersFragment;

/**
 * The launcher: shows the app's pages, of which this build has one, Home.
 */
public class MainActivity extends AppCompatActivity {
    private static final String PREF_LAST_CHANGELOG_VERSION_CODE = "last_changelog_version_code";
    private static final String PREF_TUTORIAL_SHOWN = "tutorial_shown";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recreated activity gets its page back from the fragment manager.
        if (savedInstanceState == null) {
            // The fragment is placed straight into android.R.id.content because this activity sets
            // no layout of its own.
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomeBannersFragment())
                    .commit();
        }
    }

    /**
     * Shows the changelog when forced, or once for each new VERSION_CODE.
     */
    public void showChangelogIfNecessary(boolean force) {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);

        // A stored 0, meaning never shown, is below any positive VERSION_CODE. For example, with 5
        // stored and a build of 6, the changelog shows once and 6 is stored, so the next unforced
        // call does nothing.
        if (force || preferences.getInt(PREF_LAST_CHANGELOG_VERSION_CODE, 0) < BuildConfig.VERSION_CODE) {
            // The version is saved before the dialog appears, so the changelog counts as shown
            // even if the dialog is never dismissed.
            preferences.edit().putInt(PREF_LAST_CHANGELOG_VERSION_CODE, BuildConfig.VERSION_CODE).apply();
            showDialog(R.string.changelog, R.string.changelog_text);
        }
    }

    /**
     * Shows the tutorial on the first run only.
     */
    public void showTutorialIfNecessary() {
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);

        if (!preferences.getBoolean(PREF_TUTORIAL_SHOWN, false)) {
            preferences.edit().putBoolean(PREF_TUTORIAL_SHOWN, true).apply();
            showDialog(R.string.tutorial, R.string.tutorial_text);
        }
    }

    /**
     * Both ids are string resources. The OK button has no listener, so it only dismisses the
     * dialog.
     */
    private void showDialog(int title, int message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
