/*
 * An empty final class with no members or behaviour.
 */
package app.playlist.db;

public final class PlaceholderHolder {

}
