/*
 * Stand-in for the Blueprint library's icon view holder, which no registry serves: only the click
 * handler that ClickDispatcher calls.
 */
package dev.jahir.blueprint.ui.viewholders;

import android.graphics.drawable.Drawable;
import android.view.View;

import dev.jahir.blueprint.data.models.Icon;
import presenters.ViewPresenter;

public final class IconViewHolder {

    private IconViewHolder() {
    }

    /** Hands the clicked icon and its drawable to the list's listener. */
    public static void onIconClick(ViewPresenter listener, Icon icon, Drawable drawable, View view) {
        listener.onItemClick(icon, drawable);
    }
}
