/*
 * Gives the headphones host fragment its Hilt wiring. On the first attach, after the Fragment's
 * own attach, it wraps the host context, then builds the component lazily under a lock and injects
 * through HeadphonesHostListener. The concrete class must be HeadphonesHostFragment for that cast
 * to succeed. Later attaches are checked against the first activity and do not inject again.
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

import com.drareria.consumer.headphones.HeadphonesHostFragment;

public abstract class HostFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Set once in injectIfNeeded and never cleared. Non-null means injection has already run.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    /**
     * Guards only the creation of componentManager.
     */
    public final Object componentLock = new Object();

    public HostFragmentBase() {
    }

    public HostFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            Context context = super.getContext();
            // The wrapper ties the fragment to the host context so Hilt can reach this fragment's
            // component through it.
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            ((HeadphonesHostListener) generatedComponent()).inject((HeadphonesHostFragment) this);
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
        // Passes if nothing was wrapped yet, or if the wrapper's activity is the same one now
        // attaching.
        AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Hands out the wrapper, or null before the first attach.
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = AppUtils.getFragmentViewModelFactory(this);
        // Prefers AppUtils' factory when it returns one, otherwise the Fragment default.
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(bundle);
        // The inflater is rebuilt on the wrapper, so inflated views see the fragment-scoped
        // context.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(cloneInContext, this));
    }
}
