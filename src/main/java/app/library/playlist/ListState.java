/*
 * Two list states, Loaded and Refreshed, each carrying only the SongsAdapter for that state, so
 * observers tell them apart by type.
 */
package app.library.playlist;

public abstract class ListState {

  public static final class Loaded extends ListState {
    public final SongsAdapter adapter;

    public Loaded(SongsAdapter adapter) {
      this.adapter = adapter;
    }
  }

  public static final class Refreshed extends ListState {
    public final SongsAdapter adapter;

    public Refreshed(SongsAdapter adapter) {
      this.adapter = adapter;
    }
  }
}
