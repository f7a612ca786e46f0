/*
 * Collects the activity-level Hilt component and entry-point interfaces into one type, including
 * MainActivityConsumer, which BaseActivity casts its component to.
 */
package app.account;

public abstract class InjectableActivityBase
        implements
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint,
        MainActivityConsumer,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
