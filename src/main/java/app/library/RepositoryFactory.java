/*
 * Builds the combined boolean LiveData for a LibraryViewModel, passing itself, whose
 * libraryViewModel field holds the view model it was made for.
 */
package app.library;

public final class RepositoryFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public final LibraryViewModel libraryViewModel;

  @Override
  public Object invoke() {
    return new CombinedBooleanLiveData(this);
  }

  public RepositoryFactory(LibraryViewModel viewModel) {
    super(0);
    this.libraryViewModel = viewModel;
  }
}
