/*
 * Gives the firmware-upgrade dialog its Hilt wiring. It does the same as the other fragment bases,
 * but extends DialogFragment and has only the default constructor. On first attach it wraps the
 * host context, builds the component on demand and injects through FirmwareUpgradeInjector. The
 * concrete subclass must be FirmwareUpgradeFragment, or the injection cast fails.
 */
package app.headphones;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import androidx.fragment.app.DialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.common.popup.AppUtils;

import com.drareria.consumer.headphones.FirmwareUpgradeFragment;

public abstract class FirmwareUpgradeFragmentBase extends DialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Acts as the injected flag: injectIfNeeded skips its work once this is non-null, and it is
     * never reset.
     */
    public ContextWrapper componentContext;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();

    public final void injectIfNeeded() {
        if (this.componentContext == null) {
            Context viewContext = super.getContext();
            this.componentContext = new ViewComponentManager.FragmentContextWrapper(viewContext, this);
            ((FirmwareUpgradeInjector) generatedComponent()).inject((FirmwareUpgradeFragment) this);
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    // Created at most once: the second null check under the lock stops a racing
                    // thread from replacing the manager.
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
        // The condition holds only on a first attach, or when the stored wrapper belongs to the
        // activity now attaching.
        AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public Context getContext() {
        // Null until attach. Code reading the context before then gets null rather than the host.
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = AppUtils.getFragmentViewModelFactory(this);
        return factory != null ? factory : super.getDefaultViewModelProviderFactory();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Inflated views get the fragment wrapper as their context instead of the plain host
        // context.
        return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(super.onGetLayoutInflater(bundle), this));
    }
}
