package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;

import com.drareria.consumer.PlayerContentFragment;

import f0.q.t0;

public abstract class BaseFragment extends Fragment implements g0.a.b.b_2 {

    public ContextWrapper contextWrapper;

    public volatile g0.a.a.c.c.e_2 componentManager;
    public final Object componentLock = new Object();

    public BaseFragment() {

    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void L(Context context) {
        super.L(context);
        initializeContext();
    }

    public final void initializeContext() {
        // A non-null contextWrapper marks injection as done. L and K both call this, but injection
        // runs only once per fragment instance.
        if (contextWrapper == null) {
            contextWrapper = new g0.a.a.c.c.f(super.j(), this);
            // 通过 hilt 组件注入 PlayerContentFragment
            ((PlayerContentConsumer) k()).onInjection((PlayerContentFragment) this);
        }
    }

    @Override
    public void K(Activity activity) {
        L = true;
        ContextWrapper contextWrapper = this.contextWrapper;
        // The first attach passes because the wrapper is still null. A reattach must use the same
        // activity, or this check fails.
        AppUtils.checkState(contextWrapper == null || g0.a.a.c.c.e_2.b(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
    }

    @Override
    public LayoutInflater V(Bundle savedInstanceState) {
        LayoutInflater inflater = r();
        return LayoutInflater.from(new g0.a.a.c.c.f(inflater, this));
    }

    @Override
    public Context j() {
        // This stays null until the first attach has run initializeContext.
        return contextWrapper;
    }

    @Override
    public t0.b_2 v() {
        // 优先使用 hilt 提供的 ViewModel 工厂
        t0.b_2 factory = AppUtils.getFragmentViewModelFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.v();
    }

    @Override
    public final Object k() {
        // This is the same double-checked locking as BaseActivity. The volatile field makes the
        // unlocked read safe to return.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new g0.a.a.c.c.e_2(this);
                }
            }
        }
        return componentManager.k();
    }

}
