/*
 * Application base that owns the app-wide Hilt component and injects the IrisApplication with it
 * before the rest of startup.
 */
package app.account;

import android.app.Application;

import com.drareria.consumer.IrisApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseApplication extends Application implements GeneratedComponentManager<Object> {

    /**
     * The supplier only describes how to build the component. ApplicationComponentManager calls it
     * when generatedComponent is first requested, which creates a DependencyContainer bound to
     * this application's context.
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(
                    new ComponentSupplier() {
                        @Override
                        public Object get() {
                            return new DependencyContainer(new ApplicationContextModule(BaseApplication.this), null);
                        }
                    });

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    /**
     * Injection runs before super.onCreate, so injected fields are ready for whatever that call
     * starts.
     */
    @Override
    public void onCreate() {
        ((ApplicationInjector) generatedComponent()).injectApplication((IrisApplication) this);
        super.onCreate();
    }


}
