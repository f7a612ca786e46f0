/*
 * Names of five bundled album images that InitResourcesTask copies by index 0 to 4.
 */
package app.utils;

public final class ImageFileNames {
    public static final String[] imageFiles = {"break-free-album.jpg", "wish-you-were-here-album.jpg", "dance-monkey-album.jpg", "better-together-album.jpg", "at-last-album.jpg"};
}
