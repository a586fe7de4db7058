/*
 * Tests ClickDispatcher, whose last constructor argument picks what a click does. Mode 0 toggles a
 * wallpaper favourite and swaps a star button's drawable, modes 1 and 4 hand an item and its
 * detail to a ViewPresenter, mode 2 asks again for storage permission from a snackbar's action,
 * and mode 3 opens a downloaded file. Each test builds a Robolectric activity of the type its mode
 * needs, clicks, and checks the effect.
 */
package app.clicks;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.pririrex.dashboard.R;

import dev.jahir.blueprint.data.models.Icon;
import dev.jahir.frames.data.models.Wallpaper;
import dev.jahir.frames.ui.activities.base.BasePermissionsRequestActivity;
import dev.jahir.frames.ui.activities.base.BaseWallpaperFetcherActivity;
import dev.jahir.frames.ui.activities.base.PermissionsResult;
import dev.jahir.frames.ui.viewholders.WallpaperViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import presenters.ViewPresenter;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ClickDispatcherTest {

    @Test
    public void theStarTogglesTheFavoriteAndIsDrawnFilledOrOutlined() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        ImageButton star = new ImageButton(activity);
        // Mode 0 gets the wallpaper id and the button whose drawable it swaps.
        star.setOnClickListener(new ClickDispatcher(activity, "wallpaper-1", star, 0));

        star.performClick();
        // getCreatedFromResId reports which drawable resource was loaded, so the check does not
        // depend on how the star is drawn.
        assertEquals(R.drawable.ic_star_filled, shadowOf(star.getDrawable()).getCreatedFromResId());

        // Kept: a new activity finds the favourite and removes it.
        AppCompatActivity restarted = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // Preferences belong to the application rather than the activity, which is why a second
        // activity sees the stored id.
        star.setOnClickListener(new ClickDispatcher(restarted, "wallpaper-1", star, 0));
        star.performClick();
        assertEquals(R.drawable.ic_star_outline, shadowOf(star.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void iconAndWallpaperClicksReachTheirListeners() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        List<Object> clicks = new ArrayList<>();
        // Records both arguments in click order, so one list comparison covers both modes.
        ViewPresenter listener = (item, detail) -> clicks.addAll(Arrays.asList(item, detail));
        Icon icon = new Icon();
        Drawable drawable = new ColorDrawable();
        Wallpaper wallpaper = new Wallpaper();
        View view = new View(activity);
        WallpaperViewHolder holder = new WallpaperViewHolder(view);

        // Mode 1 carries an icon with its drawable, and mode 4 a wallpaper with its view holder;
        // both must reach onItemClick unchanged.
        view.setOnClickListener(new ClickDispatcher(listener, icon, drawable, 1));
        view.performClick();
        view.setOnClickListener(new ClickDispatcher(listener, wallpaper, holder, 4));
        view.performClick();

        assertEquals(Arrays.asList(icon, drawable, wallpaper, holder), clicks);
    }

    @Test
    public void thePermissionSnackbarsActionAsksAgainAndTheAnswerReachesTheCallback() {
        BasePermissionsRequestActivity activity = Robolectric.buildActivity(BasePermissionsRequestActivity.class).setup().get();
        List<Boolean> answers = new ArrayList<>();
        Snackbar snackbar = Snackbar.make(activity.findViewById(android.R.id.content), "Storage", Snackbar.LENGTH_INDEFINITE);
        // The cast makes the compiler pick the constructor that takes a PermissionsResult; answers
        // records each boolean that callback receives.
        snackbar.setAction("Grant", new ClickDispatcher((PermissionsResult) answers::add, activity, snackbar, 2));
        snackbar.show();
        // Idling the main looper lets the snackbar finish showing before its action is clicked.
        shadowOf(activity.getMainLooper()).idle();

        snackbar.getView().findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        shadowOf(activity.getMainLooper()).idle();

        // The action must dismiss the snackbar and request WRITE_EXTERNAL_STORAGE.
        assertFalse(snackbar.isShownOrQueued());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, request.requestedPermissions);
        // Robolectric records the permission request without answering it, so the test sends a
        // grant back with the same request code.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Arrays.asList(true), answers);
    }

    @Test
    public void theFileActionOpensTheDownloadedFile() {
        BaseWallpaperFetcherActivity activity = Robolectric.buildActivity(BaseWallpaperFetcherActivity.class).setup().get();
        Uri uri = Uri.parse("content://com.sampledev.glasspack.files/cache/wallpaper.jpg");
        View action = new View(activity);
        // Mode 3: the click should start a view of the URI with a JPEG type and a read grant, as
        // checked below.
        action.setOnClickListener(new ClickDispatcher(activity, uri, new File("wallpaper.jpg"), 3));

        action.performClick();

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(uri, started.getData());
        assertEquals("image/jpeg", started.getType());
        // Without the read grant, the viewer could not open a content URI served by this app.
        assertTrue((started.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }
}
