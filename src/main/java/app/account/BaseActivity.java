/*
 * Base activity that wires an activity into Hilt: it lazily builds a per-activity component, uses
 * it to inject the MainActivity before the framework's own onCreate runs, and prefers a Hilt
 * view-model factory over the platform default.
 */
package app.account;

import android.os.Bundle;

import app.common.popup.AppUtils;

import com.drareria.consumer.MainActivity;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.EntryPoints;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManager<Object> {

    /**
     * Guards the one-time creation of componentManager; each activity instance has its own lock.
     */
    public final Object componentLock = new Object();

    // 用于建立 hilt 的组件注入容器
    public volatile ActivityComponentManager componentManager;

    // 双重检查锁，延迟创建组件管理器
    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Injection comes before super.onCreate, so injected members are already set when state and
     * fragments are restored inside it. The subclass must be a MainActivity or the cast fails.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 通过 hilt 组件注入 MainActivity
        ((MainActivityConsumer) generatedComponent()).accept((MainActivity) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // 优先使用 hilt 提供的 ViewModel 工厂
        ViewModelProvider.Factory factory = AppUtils.getActivityViewModelFactory(EntryPoints.get(this, DefaultViewModelFactories.ActivityEntryPoint.class).getActivityViewModelFactory());
        // A null from the helper means there is no Hilt factory, so the AppCompat default is used
        // instead.
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

}
