/*
 * Limit-only section for vertical track lists; equality, hashing and text depend only on the
 * limit.
 */
package app.library.playlist;

/** Section that shows tracks vertically, up to [limit] of them. */
public final class TracksVerticalOption extends LimitedSection {

  public final int limit;

  /**
   * Sets 0 directly for both the superclass limit and this field, the same as
   * TracksVerticalOption(0).
   */
  public TracksVerticalOption() {
    super(0);
    this.limit = 0;
  }

  public TracksVerticalOption(final int limit) {
    super(limit);
    this.limit = limit;
  }

  @Override public boolean equals(final Object other) {
    if (this != other) {
      return other instanceof TracksVerticalOption
          && limit == ((TracksVerticalOption) other).limit;
    } else {
      return true;
    }
  }

  @Override public int hashCode() {
    // Equal limits hash alike, as equals requires.
    return Integer.hashCode(limit);
  }

  @Override public String toString() {
    return "TracksVertical(limit=" + limit + ')';
  }

  @Override public int getLimit() {
    return limit;
  }
}
