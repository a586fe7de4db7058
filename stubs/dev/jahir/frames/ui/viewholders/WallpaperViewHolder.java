/*
 * Stand-in for the Frames library's wallpaper view holder, which no registry serves: a plain view
 * holder with the click handler that ClickDispatcher calls.
 */
package dev.jahir.frames.ui.viewholders;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import dev.jahir.frames.data.models.Wallpaper;
import presenters.ViewPresenter;

public class WallpaperViewHolder extends RecyclerView.ViewHolder {

    public WallpaperViewHolder(View itemView) {
        super(itemView);
    }

    /** Hands the clicked wallpaper and its holder to the list's listener. */
    public static void onWallpaperClick(ViewPresenter listener, Wallpaper wallpaper, WallpaperViewHolder holder, View view) {
        listener.onItemClick(wallpaper, holder);
    }
}
