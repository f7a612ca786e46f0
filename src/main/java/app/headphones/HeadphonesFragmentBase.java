/*
 * Gives the main headphones fragment its Hilt wiring. It wraps the host context once, on the first
 * attach, builds the component on demand and injects through HeadphonesFragmentListener. That cast
 * and the cast of this to HeadphonesFragment both fail if the concrete class or the component does
 * not match. After attach, getContext, the layout inflater and the view model factory all go
 * through this class.
 */
package app.headphones;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;

import com.drareria.consumer.headphones.HeadphonesFragment;

public abstract class HeadphonesFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Volatile because generatedComponent reads it outside the lock.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public HeadphonesFragmentBase() {
    }

    /**
     * The layout id goes to Fragment, which inflates that layout as the fragment's view.
     */
    public HeadphonesFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            Context viewContext = super.getContext();
            // Must come after super.onAttach; before attach, super.getContext() returns null and
            // the wrapper would hold no base context.
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(viewContext, this);
            ((HeadphonesFragmentListener) generatedComponent()).inject((HeadphonesFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Reached with a non-null manager on every path, since the block above fills it if empty.
        return this.componentManager.generatedComponent();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Catches a fragment attached again to a different activity while still holding a wrapper
        // from the first one.
        AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // When both onAttach overloads run, the second call finds componentContext set and does
        // nothing, so injection happens once per instance.
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = AppUtils.getFragmentViewModelFactory(this);
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(super.onGetLayoutInflater(bundle), this));
    }
}
