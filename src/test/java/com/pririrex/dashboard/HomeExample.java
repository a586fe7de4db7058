/*
 * Starts the app as a launcher would under Robolectric and prints what Home shows. It prints the
 * action bar title, each banner row's text, whether the more-apps view and the card are visible,
 * and the message of every dialog shown. HomeTest reuses launch and checks the same things with
 * assertions.
 */
package com.pririrex.dashboard;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start: does the launcher's part (starts the launcher activity) and prints what Home
 * shows. Run it with {@code mvn -B test -Dtest=HomeExample}.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeExample {

    /** Starts the activity that the launcher starts. */
    static ActivityController<MainActivity> launch() {
        Application app = RuntimeEnvironment.getApplication();
        // The intent is the package manager's launcher entry, so the activity starts with the
        // action and category the home screen would send.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // setup runs create, start, post-create, resume and visible in turn, so the page fragment
        // is attached and resumed.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        // Idling the main looper runs work still posted after setup, so the list rows and dialogs
        // exist before anything reads them.
        shadowOf(app.getMainLooper()).idle();
        return controller;
    }

    static String visibility(View view) {
        // Only VISIBLE prints as shown; INVISIBLE and GONE both print as hidden.
        return view.getVisibility() == View.VISIBLE ? "shown" : "hidden";
    }

    @Test
    public void start() {
        MainActivity activity = launch().get();
        RecyclerView list = activity.findViewById(android.R.id.list);

        System.out.println("Title: " + activity.getSupportActionBar().getTitle());
        // getChildCount counts laid-out rows only, so banners below the screen would not print.
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("Banner: " + ((TextView) list.getChildAt(i)).getText());
        }
        System.out.println("More apps: " + visibility(activity.findViewById(R.id.moreApps)));
        System.out.println("Card: " + visibility(activity.findViewById(R.id.card)));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            System.out.println("Dialog: " + ((TextView) dialog.findViewById(android.R.id.message)).getText());
        }
    }
}
