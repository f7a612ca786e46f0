package app.library;

/**
 * Holds no state and adds nothing to its base class.
 */
public final class PlaceholderViewModel extends f0.q.s0 {

    public PlaceholderViewModel() {
        super();
    }
}
