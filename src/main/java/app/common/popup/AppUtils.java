package app.common.popup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import java.util.Set;

/**
 * Shared static helpers that the screens and adapters call as AppUtils.x(...); each member is
 * written from what its callers use.
 */
public final class AppUtils {

    private AppUtils() {
    }

    /** kotlin.LazyKt.lazy: a synchronized lazy value from the initializer. */
    public static <T> kotlin.Lazy<T> lazy(kotlin.jvm.functions.Function0<? extends T> initializer) {
        return kotlin.LazyKt.lazy(initializer);
    }

    /** Throws IllegalStateException with the message when the expression is false. */
    public static void checkState(boolean expression, String message) {
        if (!expression) {
            throw new IllegalStateException(message);
        }
    }

    /** The one factory of an activity's Hilt factory set, or null when the set is empty. */
    public static ViewModelProvider.Factory getActivityViewModelFactory(Set<ViewModelProvider.Factory> factories) {
        if (factories.isEmpty()) {
            return null;
        }
        checkState(factories.size() == 1, "Expected at most one default view model factory");
        return factories.iterator().next();
    }

    /** The fragment's Hilt default view model factory, or null when it has none. */
    public static ViewModelProvider.Factory getFragmentViewModelFactory(Fragment fragment) {
        return DefaultViewModelFactories.getFragmentFactory(fragment);
    }

    /** Runs the SongDao rollNextInQueue body (mark played up to the row, drop played rows). */
    public static Object rollNextInQueue(app.data.model.SongDao dao, int songId, kotlin.coroutines.Continuation continuation) {
        return app.data.model.SongDaoDefaultsKt.rollNextInQueue(dao, songId, continuation);
    }

    /** Runs the SongDao movePlayNowAsNextInQueuePlaying body. */
    public static Object movePlayNowAsNextInQueuePlaying(app.data.model.SongDao dao, int playNowSongId, int targetPosition, kotlin.coroutines.Continuation continuation) {
        return app.data.model.SongDaoDefaultsKt.movePlayNowAsNextInQueuePlaying(dao, playNowSongId, targetPosition, continuation);
    }
}
