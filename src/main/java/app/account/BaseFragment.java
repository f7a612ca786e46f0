/*
 * Fragment base that attaches a fragment to Hilt. On first attach it wraps the host context,
 * builds a per-fragment component and injects the PlayerContentFragment. It then serves that
 * wrapped context from getContext and for layout inflation. The component is created lazily under
 * double-checked locking, and a Hilt view-model factory is preferred when one is available.
 */
package app.account;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;

import com.drareria.consumer.PlayerContentFragment;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Set on first attach and returned by getContext; until then it is null, so getContext returns
     * null before attach.
     */
    public ContextWrapper contextWrapper;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public BaseFragment() {

    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeContext();
    }

    /**
     * The null check makes this run its body once. In AndroidX, the Context overload of onAttach
     * reaches the Activity overload through super, so both overloads call this, but wrapping and
     * injection happen only once.
     */
    public final void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
            // 通过 hilt 组件注入 PlayerContentFragment
            ((PlayerContentConsumer) generatedComponent()).accept((PlayerContentFragment) this);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.contextWrapper;
        // The condition holds on first attach, when no wrapper exists yet, or when the wrapper
        // resolves to the same activity; re-attaching to a different activity fails it.
        AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments"
                        + " should not be retained.");
        initializeContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Wrapping the inflater's context lets views inflated for this fragment reach the
        // fragment's Hilt component.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(inflater, this));
    }

    @Override
    public Context getContext() {
        return contextWrapper;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // 优先使用 hilt 提供的 ViewModel 工厂
        ViewModelProvider.Factory factory = AppUtils.getFragmentViewModelFactory(this);
        if (factory != null) {
            return factory;
        }
        return super.getDefaultViewModelProviderFactory();
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

}
