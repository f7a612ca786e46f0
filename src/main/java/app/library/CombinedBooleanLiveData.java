package app.library;

import java.util.Objects;

/**
 * Starts false and is recomputed whenever any of the four library sources changes.
 */
public final class CombinedBooleanLiveData extends f0.q.f0_2<Boolean> {

    // true only when all four sources hold true
    public static final void updateState(CombinedBooleanLiveData liveData) {
        // Sources are read in order, each only while the previous one held true. Once one is
        // false, the later ones are never read.
        Object value = liveData.owner.libraryViewModel.getShowResultsLiveData().d();
        // Each source that is read must already hold a value, or NullPointerException is thrown.
        Objects.requireNonNull(value);
        boolean temp = ((Boolean)value).booleanValue();
        if (temp) {
            value = liveData.owner.libraryViewModel.getShowEmptyLiveData().d();
            Objects.requireNonNull(value);
            temp = ((Boolean)value).booleanValue();
            if (temp) {
                value = liveData.owner.libraryViewModel.getShowNoAccessLiveData().d();
                Objects.requireNonNull(value);
                temp = ((Boolean)value).booleanValue();
                if (temp) {
                    value = liveData.owner.libraryViewModel.getShowProgressLiveData().d();
                    Objects.requireNonNull(value);
                    temp = ((Boolean)value).booleanValue();
                }
            }
        }

        liveData.k(temp);

    }

    public final RepositoryFactory owner;

    public CombinedBooleanLiveData(RepositoryFactory repositoryFactory) {
        super();
        this.owner = repositoryFactory;
        // Set before the sources are added, so the value is false until the first recompute.
        this.k(false);
        this.l(repositoryFactory.libraryViewModel.getShowResultsLiveData(), new CombinedBooleanObserver(0, this));
        this.l(repositoryFactory.libraryViewModel.getShowEmptyLiveData(), new CombinedBooleanObserver(1, this));
        this.l(repositoryFactory.libraryViewModel.getShowNoAccessLiveData(), new CombinedBooleanObserver(2, this));
        this.l(repositoryFactory.libraryViewModel.getShowProgressLiveData(), new CombinedBooleanObserver(3, this));
    }
}
