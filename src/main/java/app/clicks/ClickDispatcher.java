/*
 * Routes one View click to one of five static handlers, chosen by an integer code fixed at
 * construction. The three stored objects are cast to the types that handler expects and passed on
 * with the clicked view. Case 0 toggles a wallpaper's favourite state and redraws its star button.
 * The other cases hand off to icon, permission-snackbar, file-action and wallpaper click handlers.
 * A mismatch between code and objects only surfaces as a ClassCastException when the view is
 * clicked.
 */
package app.clicks;

import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.pririrex.dashboard.R;

import dev.jahir.blueprint.data.models.Icon;
import dev.jahir.blueprint.ui.viewholders.IconViewHolder;
import dev.jahir.frames.data.models.Wallpaper;
import dev.jahir.frames.ui.activities.base.BasePermissionsRequestActivity;
import dev.jahir.frames.ui.activities.base.BaseWallpaperFetcherActivity;
import dev.jahir.frames.ui.activities.base.PermissionsResult;
import dev.jahir.frames.ui.viewholders.WallpaperViewHolder;

import java.io.File;

import presenters.ViewPresenter;

/**
 * One click listener shared by several screens; {@code action} picks which handler runs
 * and the three objects are that handler's arguments.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final int action;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The action comes last here but first among the fields, and nothing checks that the three
     * objects suit the chosen action.
     */
    public ClickDispatcher(Object first, Object second, Object third, int action) {
        this.action = action;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.first;
                String wallpaperId = (String) this.second;
                ((ImageButton) this.third).setImageResource(FavoritesUtil.toggleFavorite(appCompatActivity, wallpaperId) ? R.drawable.ic_star_filled : R.drawable.ic_star_outline);
                return;
            case 1:
                ViewPresenter iconListener = (ViewPresenter) this.first;
                Icon icon = (Icon) this.second;
                Drawable drawable = (Drawable) this.third;
                IconViewHolder.onIconClick(iconListener, icon, drawable, view);
                return;
            case 2:
                PermissionsResult cb = (PermissionsResult) this.first;
                BasePermissionsRequestActivity permissionsActivity = (BasePermissionsRequestActivity) this.second;
                Snackbar snackbar = (Snackbar) this.third;
                BasePermissionsRequestActivity.onPermissionSnackbarClick(cb, permissionsActivity, snackbar, view);
                return;
            case 3:
                BaseWallpaperFetcherActivity fetcherActivity = (BaseWallpaperFetcherActivity) this.first;
                Uri uri = (Uri) this.second;
                File f = (File) this.third;
                BaseWallpaperFetcherActivity.onFileActionClick(fetcherActivity, uri, f, view);
                return;
            // Any code other than 0 to 3, for example 4 or -1, lands here and is handled as a
            // wallpaper click, so the casts below must fit for those codes.
            default:
                ViewPresenter wallpaperListener = (ViewPresenter) this.first;
                Wallpaper wallpaper = (Wallpaper) this.second;
                WallpaperViewHolder holder = (WallpaperViewHolder) this.third;
                WallpaperViewHolder.onWallpaperClick(wallpaperListener, wallpaper, holder, view);
                return;
        }
    }
}
