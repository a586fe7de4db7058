/*
 * Both arguments are typed Object, so a receiver casts them to whatever the caller passed.
 */
package presenters;

/**
 * Hears a list's clicks: the clicked item with what goes with it (an icon and its drawable, or a
 * wallpaper and its view holder).
 */
public interface ViewPresenter {
    void onItemClick(Object item, Object detail);
}
