package com.pririrex.dashboard;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private static List<String> shownDialogMessages() {
        List<String> messages = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            messages.add(((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        }
        return messages;
    }

    @Test
    public void homeListsBannersShowsMoreAppsAndHidesTheCard() {
        MainActivity activity = HomeExample.launch().get();
        RecyclerView list = activity.findViewById(android.R.id.list);

        assertEquals("Home", activity.getSupportActionBar().getTitle());
        assertEquals(activity.getResources().getStringArray(R.array.banner_titles).length, list.getChildCount());
        assertEquals("Lines", ((TextView) list.getChildAt(1)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.moreApps).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.card).getVisibility());
    }

    @Test
    public void changelogAndTutorialShowOnceAndTheChangelogAgainWhenForced() {
        ActivityController<MainActivity> controller = HomeExample.launch();
        MainActivity activity = controller.get();
        String changelog = activity.getString(R.string.changelog_text);
        String tutorial = activity.getString(R.string.tutorial_text);
        assertEquals(List.of(changelog, tutorial), shownDialogMessages());

        controller.pause().resume();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        activity.showChangelogIfNecessary(true);
        assertEquals(List.of(changelog, tutorial, changelog), shownDialogMessages());
    }

    @Test
    public void aTapOnABannerOpensItsAddress() {
        MainActivity activity = HomeExample.launch().get();
        RecyclerView list = activity.findViewById(android.R.id.list);

        list.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getResources().getStringArray(R.array.banner_urls)[1], started.getDataString());
    }
}
