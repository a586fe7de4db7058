/*
 * Checks Home after a launcher-style start. It covers the banner list, the more-apps view and the
 * card's visibility, the once-only changelog and tutorial dialogs, a banner tap's VIEW intent, and
 * the card opening the embedded app once that app is installed. Each test starts through
 * HomeExample.launch and reads Robolectric's records of shown dialogs and started activities.
 */
package com.pririrex.dashboard;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pririrex.dashboard.fragments.HomeBannersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Collects the message text of every dialog shown in this test, in the order shown, so both
     * order and repeats can be compared.
     */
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
        // Each banner title must appear as a laid-out row, so the child count equals the array
        // length.
        assertEquals(activity.getResources().getStringArray(R.array.banner_titles).length, list.getChildCount());
        // Row 1, the second banner, must read "Lines", which ties this test to the order of
        // banner_titles.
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
        // Launch shows the changelog, then the tutorial, each once.
        assertEquals(List.of(changelog, tutorial), shownDialogMessages());

        // After a pause and a resume, the count stays at 2 because neither dialog repeats.
        controller.pause().resume();
        assertEquals(2, ShadowDialog.getShownDialogs().size());

        // force skips the version check, so the changelog shows a third time.
        activity.showChangelogIfNecessary(true);
        assertEquals(List.of(changelog, tutorial, changelog), shownDialogMessages());
    }

    @Test
    public void aTapOnABannerOpensItsAddress() {
        MainActivity activity = HomeExample.launch().get();
        RecyclerView list = activity.findViewById(android.R.id.list);

        // Taps row 1, whose URL must be banner_urls[1], the same index the adapter pairs it with.
        list.getChildAt(1).performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(activity.getResources().getStringArray(R.array.banner_urls)[1], started.getDataString());
    }

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void aTapOnTheCardOpensTheInstalledEmbeddedApp() throws Exception {
        MainActivity activity = HomeExample.launch().get();
        // A launcher activity for the embedded app's package, registered only in Robolectric's
        // package manager. The MAIN/LAUNCHER filter added next lets a launch intent resolve to it.
        ComponentName launcher = new ComponentName(BuildConfig.APP_ID__PIPTEC__CLASSIC, "Launcher");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(launcher, filter);
        // This build lists no container app, so the card's open state is set as the version check would.
        HomeBannersFragment fragment = (HomeBannersFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // The field is private, so reflection reads its enum type and sets the constant that makes
        // the card open the app. Renaming the field or the constant breaks this test only at run
        // time.
        Field action = HomeBannersFragment.class.getDeclaredField("embeddedAppAction");
        action.setAccessible(true);
        action.set(fragment, Enum.valueOf((Class) action.getType(), "OPEN_PIPTEC_CLASSIC"));

        // inflateCard returns the card view, and clicking it should start the embedded app's
        // launch intent.
        fragment.inflateCard().performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        // Resolving the started intent through the package manager confirms it lands on the
        // launcher registered above.
        assertEquals(launcher, activity.getPackageManager().resolveActivity(started, 0).activityInfo.getComponentName());
        // The home activity must finish after handing off to the other app.
        assertTrue(activity.isFinishing());
    }
}
