/*
 * Limit-only section for Spotify search; equality, hashing and text use just the limit, so two
 * instances with equal limits are equal.
 */
package app.library.playlist;

/** Section to search in spotify */
public final class SearchSpotifyOption extends LimitedSection {

  public final int limit;

  /**
   * The no-argument form gives limit 0.
   */
  public SearchSpotifyOption() {
    this(0);
  }

  public SearchSpotifyOption(final int limit) {
    super(limit);
    this.limit = limit;
  }

  @Override public boolean equals(final Object other) {
    if (this != other) {
      return other instanceof SearchSpotifyOption
          && limit == ((SearchSpotifyOption) other).limit;
    } else {
      return true;
    }
  }

  @Override public int hashCode() {
    // Equal limits give equal hashes, which keeps hashCode consistent with equals.
    return Integer.hashCode(limit);
  }

  @Override public String toString() {
    return "SearchSpotify(limit=" + limit + ')';
  }

  @Override public int getLimit() {
    return limit;
  }
}
