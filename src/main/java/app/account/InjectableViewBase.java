/*
 * Joins ReceiverInjector and ApplicationInjector, which BaseApplication casts its component to,
 * with the retained-component builder entry point.
 */
package app.account;

import app.headphone.model.ReceiverInjector;

public abstract class InjectableViewBase
        implements
            ReceiverInjector,
            ApplicationInjector,
            dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
            dagger.hilt.internal.GeneratedComponent {
}
