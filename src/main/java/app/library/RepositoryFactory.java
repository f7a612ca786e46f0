package app.library;

public final class RepositoryFactory extends j.z.c.k implements j.z.b.a {
  public final LibraryViewModel libraryViewModel;

  /**
   * Each call builds a new CombinedBooleanLiveData around this factory.
   */
  @Override
  public Object d() {
    return new CombinedBooleanLiveData(this);
  }

  public RepositoryFactory(LibraryViewModel viewModel) {
    super(0);
    this.libraryViewModel = viewModel;
  }
}
