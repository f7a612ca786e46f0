/*
 * Merges four visibility flags from the library view model into one Boolean that is true only when
 * every flag is true. Each source is registered with a CombinedBooleanObserver, which reruns
 * updateState on any change, so the result follows the latest values of all four.
 */
package app.library;

import java.util.Objects;

public final class CombinedBooleanLiveData extends androidx.lifecycle.MediatorLiveData<Boolean> {

    // true only when all four sources hold true
    public static final void updateState(CombinedBooleanLiveData liveData) {
        // The reads stop at the first false flag, so later sources are not read and their null
        // values cannot throw. Example: results true and empty false give false without touching
        // no-access or progress.
        Object value = liveData.owner.libraryViewModel.getShowResultsLiveData().getValue();
        Objects.requireNonNull(value);
        boolean temp = ((Boolean)value).booleanValue();
        if (temp) {
            value = liveData.owner.libraryViewModel.getShowEmptyLiveData().getValue();
            Objects.requireNonNull(value);
            temp = ((Boolean)value).booleanValue();
            if (temp) {
                value = liveData.owner.libraryViewModel.getShowNoAccessLiveData().getValue();
                Objects.requireNonNull(value);
                temp = ((Boolean)value).booleanValue();
                if (temp) {
                    value = liveData.owner.libraryViewModel.getShowProgressLiveData().getValue();
                    Objects.requireNonNull(value);
                    temp = ((Boolean)value).booleanValue();
                }
            }
        }

        liveData.setValue(temp);

    }

    public final RepositoryFactory owner;

    public CombinedBooleanLiveData(RepositoryFactory repositoryFactory) {
        super();
        this.owner = repositoryFactory;
        // Starts at false so observers see a value before any source emits.
        this.setValue(false);
        this.addSource(repositoryFactory.libraryViewModel.getShowResultsLiveData(), new CombinedBooleanObserver(0, this));
        this.addSource(repositoryFactory.libraryViewModel.getShowEmptyLiveData(), new CombinedBooleanObserver(1, this));
        this.addSource(repositoryFactory.libraryViewModel.getShowNoAccessLiveData(), new CombinedBooleanObserver(2, this));
        this.addSource(repositoryFactory.libraryViewModel.getShowProgressLiveData(), new CombinedBooleanObserver(3, this));
    }
}
