package app.library.playlist;

/**
 * Abstraction to apply limits for a list.
 * */
public abstract class LimitedSection {
  /**
   * Subclasses also keep their own limit field and return it from getLimit.
   */
  public final int limit;

  public LimitedSection(int limit) {
    this.limit = limit;
  }

  public abstract int getLimit();

  /** The form the sections' Kotlin default-argument constructors call. */
  public LimitedSection(int limit, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    this(limit);
  }
}
