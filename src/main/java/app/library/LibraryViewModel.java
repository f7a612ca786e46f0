/*
 * Keeps a library screen's state as lazily created LiveData: four String[] lists and four Boolean
 * flags built by shared factory instances, plus a combined flag built from a factory bound to this
 * view model. Each getter reads its kotlin.Lazy, so the LiveData is made on first access and the
 * same instance is returned afterwards, then casts it to its concrete type. Lists start as a
 * one-element array and flags start false.
 */
package app.library;

import app.common.popup.AppUtils;

public final class LibraryViewModel extends androidx.lifecycle.ViewModel {
  public final kotlin.Lazy uris$delegate = AppUtils.lazy(ListLiveDataFactory.uris);
  public final kotlin.Lazy names$delegate = AppUtils.lazy(ListLiveDataFactory.names);
  public final kotlin.Lazy ids$delegate = AppUtils.lazy(ListLiveDataFactory.ids);
  public final kotlin.Lazy titles$delegate = AppUtils.lazy(ListLiveDataFactory.titles);
  public final kotlin.Lazy showResults$delegate = AppUtils.lazy(BooleanLiveDataFactory.showResults);
  public final kotlin.Lazy showEmpty$delegate = AppUtils.lazy(BooleanLiveDataFactory.showEmpty);
  public final kotlin.Lazy showNoAccess$delegate = AppUtils.lazy(BooleanLiveDataFactory.showNoAccess);
  public final kotlin.Lazy showProgress$delegate = AppUtils.lazy(BooleanLiveDataFactory.showProgress);
  /**
   * Unlike the other delegates, this factory is created per view model and keeps a reference to
   * it. The CombinedBooleanLiveData is built only when getRepository is first called.
   */
  public final kotlin.Lazy repository$delegate = AppUtils.lazy(new RepositoryFactory(this));

  /**
   * The delegate's value must be a MutableLiveData, or this cast throws ClassCastException in the caller.
   */
  public final androidx.lifecycle.MutableLiveData<String[]> getUrisLiveData() {
    return (androidx.lifecycle.MutableLiveData) this.uris$delegate.getValue();
  }

  public final androidx.lifecycle.MutableLiveData<String[]> getNamesLiveData() {
    return (androidx.lifecycle.MutableLiveData) this.names$delegate.getValue();
  }

  public final androidx.lifecycle.MutableLiveData<String[]> getTitlesLiveData() {
    return (androidx.lifecycle.MutableLiveData) this.titles$delegate.getValue();
  }

  public final androidx.lifecycle.MutableLiveData<String[]> getIdsLiveData() {
    return (androidx.lifecycle.MutableLiveData) this.ids$delegate.getValue();
  }

  /**
   * Each flag getter reads the delegate filled by the BooleanLiveDataFactory instance of the same
   * name, so the four flags are separate objects.
   */
  public final androidx.lifecycle.MutableLiveData<Boolean> getShowEmptyLiveData() {
    return (androidx.lifecycle.MutableLiveData) this.showEmpty$delegate.getValue();
  }

  public final androidx.lifecycle.MutableLiveData<Boolean> getShowNoAccessLiveData() {
    return (androidx.lifecycle.MutableLiveData) this.showNoAccess$delegate.getValue();
  }

  public final androidx.lifecycle.MutableLiveData<Boolean> getShowProgressLiveData() {
    return (androidx.lifecycle.MutableLiveData) this.showProgress$delegate.getValue();
  }

  public final androidx.lifecycle.MutableLiveData<Boolean> getShowResultsLiveData() {
    return (androidx.lifecycle.MutableLiveData) this.showResults$delegate.getValue();
  }

  /**
   * True only while all four sections report empty; the screens read it as repository.
   */
  public final androidx.lifecycle.LiveData<Boolean> getRepository() {
    // The cast holds because RepositoryFactory.invoke returns a CombinedBooleanLiveData; callers
    // receive it only as read-only LiveData.
    return (CombinedBooleanLiveData) this.repository$delegate.getValue();
  }

  /** The search page's clauses per section, under the names its query observer writes: songs = titles. */
  public final androidx.lifecycle.MutableLiveData<String[]> getSongsLiveData() { return getTitlesLiveData(); }

  /** Albums = ids. */
  public final androidx.lifecycle.MutableLiveData<String[]> getAlbumsLiveData() { return getIdsLiveData(); }

  /** Artists = names. */
  public final androidx.lifecycle.MutableLiveData<String[]> getArtistsLiveData() { return getNamesLiveData(); }

  /** Playlists = uris. */
  public final androidx.lifecycle.MutableLiveData<String[]> getPlaylistsLiveData() { return getUrisLiveData(); }
}
