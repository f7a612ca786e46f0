/*
 * Supplies the initial LiveData for four String[] lists. Each shared instance carries an index,
 * and invoke returns a new MutableLiveData holding a one-element array for it, so observers never
 * start with a null or zero-length array.
 */
package app.library;

public final class ListLiveDataFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {
  public static final ListLiveDataFactory ids = new ListLiveDataFactory(0);
  public static final ListLiveDataFactory names = new ListLiveDataFactory(1);
  public static final ListLiveDataFactory titles = new ListLiveDataFactory(2);
  public static final ListLiveDataFactory uris = new ListLiveDataFactory(3);

  @Override
  public final Object invoke() {
    switch (index) {
      case 0:
        return new androidx.lifecycle.MutableLiveData<>(new String[] { "" });
      case 1:
        return new androidx.lifecycle.MutableLiveData<>(new String[] { "" });
      case 2:
        return new androidx.lifecycle.MutableLiveData<>(new String[] { "" });
      case 3:
        return new androidx.lifecycle.MutableLiveData<>(new String[] { "" });
    }
    // An index outside 0–3 ends here with a NullPointerException from throw null.
    throw null;
  }

  public ListLiveDataFactory(int index) {
    super(0);
    this.index = index;
  }

  public final int index;
}
