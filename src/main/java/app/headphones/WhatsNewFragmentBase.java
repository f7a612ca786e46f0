/*
 * Gives the firmware what's-new fragment its Hilt wiring. It injects once through WhatsNewInjector
 * on the first attach, after the Fragment's own attach has supplied a host context. It keeps the
 * context wrapper that getContext and the layout inflater return from then on. The concrete class
 * must be FirmwareUpgradeWhatsNewFragment, or the cast in injectIfNeeded fails.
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

import com.drareria.consumer.headphones.FirmwareUpgradeWhatsNewFragment;

public abstract class WhatsNewFragmentBase extends Fragment implements GeneratedComponentManager<Object> {
    public ContextWrapper componentContext;
    /**
     * Written inside the lock and read outside it, so it is declared volatile.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public WhatsNewFragmentBase() {
    }

    /**
     * Lets a subclass name a layout that Fragment inflates as its view.
     */
    public WhatsNewFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            // Null if called before attach, which is why the onAttach overrides call super first.
            Context context = super.getContext();
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
            ((WhatsNewInjector) generatedComponent()).inject((FirmwareUpgradeWhatsNewFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        // First check without the lock keeps later calls cheap; the inner check prevents a second
        // manager.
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
        // Rejects an attach to an activity other than the one the existing wrapper was made for.
        AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Returns null until injectIfNeeded has run.
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = AppUtils.getFragmentViewModelFactory(this);
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater cloneInContext = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get the fragment wrapper as their context.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(cloneInContext, this));
    }
}
