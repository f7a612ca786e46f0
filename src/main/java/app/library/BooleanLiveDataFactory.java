/*
 * Supplies the initial LiveData for four boolean flags. Each shared instance carries an index, and
 * invoke builds a new MutableLiveData starting at false for it, so every call returns a fresh
 * object.
 */
package app.library;

public final class BooleanLiveDataFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public static final BooleanLiveDataFactory showEmpty = new BooleanLiveDataFactory(0);
  public static final BooleanLiveDataFactory showNoAccess = new BooleanLiveDataFactory(1);
  public static final BooleanLiveDataFactory showProgress = new BooleanLiveDataFactory(2);
  public static final BooleanLiveDataFactory showResults = new BooleanLiveDataFactory(3);

  @Override
  public final Object invoke() {
    switch (index) {
      case 0:
        return new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
      case 1:
        return new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
      case 2:
        return new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
      case 3:
        return new androidx.lifecycle.MutableLiveData<>(Boolean.FALSE);
    }
    // Reached only for an index outside 0–3; throw null raises a NullPointerException.
    throw null;
  }

  public BooleanLiveDataFactory(int index) {
    super(0);
    this.index = index;
  }

  public final int index;
}
