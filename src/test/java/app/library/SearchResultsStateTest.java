/*
 * Checks that the flag from LibraryViewModel.getRepository turns TRUE only once the results,
 * empty, no-access and progress flags are all true, and drops back when any one of them turns
 * false.
 */
package app.library;

import static org.junit.Assert.assertEquals;

import androidx.lifecycle.LiveData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchResultsStateTest {

    @Test
    public void emptyStateShowsOnlyWhenEverySectionIsEmpty() {
        LibraryViewModel vm = new LibraryViewModel();
        LiveData<Boolean> allEmpty = vm.getRepository();
        // The observer keeps the derived LiveData active, since it may only recompute while it is
        // observed.
        allEmpty.observeForever(value -> { });
        assertEquals(Boolean.FALSE, allEmpty.getValue());

        vm.getShowResultsLiveData().setValue(true);
        vm.getShowEmptyLiveData().setValue(true);
        vm.getShowNoAccessLiveData().setValue(true);
        assertEquals(Boolean.FALSE, allEmpty.getValue());
        vm.getShowProgressLiveData().setValue(true);
        assertEquals(Boolean.TRUE, allEmpty.getValue());

        // a section that finds something hides the empty state again
        vm.getShowEmptyLiveData().setValue(false);
        assertEquals(Boolean.FALSE, allEmpty.getValue());
    }
}
