package app.account;

import android.os.Bundle;

import app.common.popup.AppUtils;

import com.drareria.consumer.MainActivity;

import f0.q.t0;

public abstract class BaseActivity extends f0.b.c.e_2 implements g0.a.b.b_2 {

    public final Object componentLock = new Object();

    // 用于建立 hilt 的组件注入容器
    public volatile g0.a.a.c.c.a componentManager;

    // 双重检查锁，延迟创建组件管理器
    @Override
    public final Object k() {
        // The volatile field lets this unlocked read see a fully built manager, and the locked
        // recheck ensures only one is created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new g0.a.a.c.c.a(this);
                }
            }
        }
        return componentManager.k();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 通过 hilt 组件注入 MainActivity
        ((MainActivityConsumer) k()).onInjection((MainActivity) this);
        super.onCreate(savedInstanceState);
    }

    @Override
    public t0.b_2 v() {
        // 优先使用 hilt 提供的 ViewModel 工厂
        t0.b_2 factory = AppUtils.getActivityViewModelFactory(AppUtils.getEntryPoint(this, g0.a.a.c.b.a.class).b());
        if (factory != null) {
            return factory;
        }
        // A null hilt factory falls back to the default one.
        return super.v();
    }

}
