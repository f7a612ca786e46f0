/*
 * Joins the activity-retained Hilt component with the entry points for building activity
 * components and reaching the retained lifecycle, as one abstract type.
 */
package app.account;

public abstract class InjectableServiceBase
        implements
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
