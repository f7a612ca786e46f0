package app.library;

import app.common.popup.AppUtils;

/**
 * Each getter reads its own delegate. The list values start as a one-element array holding an
 * empty string, and the flags start as false.
 */
public final class LibraryViewModel extends f0.q.s0 {
  public final j.g uris$delegate = AppUtils.lazy(ListLiveDataFactory.uris);
  public final j.g names$delegate = AppUtils.lazy(ListLiveDataFactory.names);
  public final j.g ids$delegate = AppUtils.lazy(ListLiveDataFactory.ids);
  public final j.g titles$delegate = AppUtils.lazy(ListLiveDataFactory.titles);
  public final j.g showResults$delegate = AppUtils.lazy(BooleanLiveDataFactory.showResults);
  public final j.g showEmpty$delegate = AppUtils.lazy(BooleanLiveDataFactory.showEmpty);
  public final j.g showNoAccess$delegate = AppUtils.lazy(BooleanLiveDataFactory.showNoAccess);
  public final j.g showProgress$delegate = AppUtils.lazy(BooleanLiveDataFactory.showProgress);
  /**
   * The repository factory is handed this view model. No getter reads this delegate here.
   */
  public final j.g repository$delegate = AppUtils.lazy(new RepositoryFactory(this));

  /**
   * The delegate's value must be an h0_2, or this cast throws ClassCastException in the caller.
   */
  public final f0.q.h0_2<String[]> getUrisLiveData() {
    return (f0.q.h0_2) this.uris$delegate.getValue();
  }

  public final f0.q.h0_2<String[]> getNamesLiveData() {
    return (f0.q.h0_2) this.names$delegate.getValue();
  }

  public final f0.q.h0_2<String[]> getTitlesLiveData() {
    return (f0.q.h0_2) this.titles$delegate.getValue();
  }

  public final f0.q.h0_2<String[]> getIdsLiveData() {
    return (f0.q.h0_2) this.ids$delegate.getValue();
  }

  public final f0.q.h0_2<Boolean> getShowEmptyLiveData() {
    return (f0.q.h0_2) this.showEmpty$delegate.getValue();
  }

  public final f0.q.h0_2<Boolean> getShowNoAccessLiveData() {
    return (f0.q.h0_2) this.showNoAccess$delegate.getValue();
  }

  public final f0.q.h0_2<Boolean> getShowProgressLiveData() {
    return (f0.q.h0_2) this.showProgress$delegate.getValue();
  }

  public final f0.q.h0_2<Boolean> getShowResultsLiveData() {
    return (f0.q.h0_2) this.showResults$delegate.getValue();
  }
}
