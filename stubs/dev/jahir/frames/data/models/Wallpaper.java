/*
 * Stand-in for the Wallpaper model of the Frames library, which no registry serves: an item of a
 * wallpaper list, with nothing that this project calls.
 */
package dev.jahir.frames.data.models;

public class Wallpaper {
}
