package app.headphones;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.common.popup.AppUtils;

import com.drareria.consumer.headphones.FirmwareUpgradeFragment;

/**
 * Base of the firmware upgrade fragment; supplies its dependencies on first attach and wraps its
 * context.
 */
public abstract class FirmwareUpgradeFragmentBase extends f0.m.c.c implements g0.a.b.b_2 {
    public ContextWrapper componentContext;
    public volatile g0.a.a.c.c.e_2 componentManager;
    public final Object componentLock = new Object();

    public final void injectIfNeeded() {
        // The wrapper doubles as the done flag and is set before injecting, so injection runs once
        // per instance.
        if (this.componentContext == null) {
            Context viewContext = super.j();
            this.componentContext = new g0.a.a.c.c.f(viewContext, this);
            ((FirmwareUpgradeInjector) k()).inject((FirmwareUpgradeFragment) this);
        }
    }

    @Override
    public final Object k() {
        // Double-checked creation; the field is volatile so another thread never sees a half-built
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new g0.a.a.c.c.e_2(this);
                }
            }
        }
        return this.componentManager.k();
    }

    @Override
    public void L(Context context) {
        super.L(context);
        injectIfNeeded();
    }

    @Override
    public void K(Activity activity) {
        this.L = true;
        ContextWrapper contextWrapper = this.componentContext;
        // A second attach must come from the same activity as the stored wrapper, otherwise the
        // check fails.
        AppUtils.checkState(contextWrapper == null || g0.a.a.c.c.e_2.b(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
    }

    @Override
    public Context j() {
        return this.componentContext;
    }

    @Override
    public f0.q.t0.b_2 v() {
        f0.q.t0.b_2 factory = AppUtils.getFragmentFactory(this);
        return factory != null ? factory : super.v();
    }

    @Override
    public LayoutInflater V(Bundle bundle) {
        return LayoutInflater.from(new g0.a.a.c.c.f(super.V(bundle), this));
    }
}
