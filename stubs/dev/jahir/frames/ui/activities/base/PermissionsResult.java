/*
 * Stand-in for the Frames library's permission callback, which no registry serves: hears whether
 * the permission asked for was granted.
 */
package dev.jahir.frames.ui.activities.base;

public interface PermissionsResult {
    void onPermissionsResult(boolean granted);
}
