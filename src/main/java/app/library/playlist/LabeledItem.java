/*
 * Declares a single accessor that returns an item's display title.
 */
package app.library.playlist;

public interface LabeledItem {

    String getTitle();

}
