/*
 * Has no state or behaviour beyond its base class.
 */
package app.library;

public final class PlaceholderViewModel extends androidx.lifecycle.ViewModel {

    public PlaceholderViewModel() {
        super();
    }
}
