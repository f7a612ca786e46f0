/*
 * Limit-only section for local search; equality, hashing and text use just the limit, so two
 * instances with equal limits are equal.
 */
package app.library.playlist;

/** Section to search in the local library */
public final class SearchLocalOption extends LimitedSection {

  public final int limit;

  /**
   * The no-argument form gives limit 0.
   */
  public SearchLocalOption() {
    this(0);
  }

  public SearchLocalOption(final int limit) {
    super(limit);
    this.limit = limit;
  }

  @Override public boolean equals(final Object other) {
    if (this != other) {
      return other instanceof SearchLocalOption
          && limit == ((SearchLocalOption) other).limit;
    } else {
      return true;
    }
  }

  @Override public int hashCode() {
    // Equal limits give equal hashes, which keeps hashCode consistent with equals.
    return Integer.hashCode(limit);
  }

  @Override public String toString() {
    return "SearchLocal(limit=" + limit + ')';
  }

  @Override public int getLimit() {
    return limit;
  }
}
