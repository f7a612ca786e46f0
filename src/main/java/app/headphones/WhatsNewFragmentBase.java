package app.headphones;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;

import com.drareria.consumer.headphones.FirmwareUpgradeWhatsNewFragment;

/**
 * Base of the what's new fragment; supplies its dependencies on first attach and wraps its
 * context.
 */
public abstract class WhatsNewFragmentBase extends Fragment implements g0.a.b.b_2 {
    public ContextWrapper componentContext;
    public volatile g0.a.a.c.c.e_2 componentManager;
    public final Object componentLock = new Object();

    public WhatsNewFragmentBase() {
    }

    public WhatsNewFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void injectIfNeeded() {
        // The stored wrapper marks injection as done; it is set first so injected code reading j()
        // gets it.
        if (this.componentContext == null) {
            Context context = super.j();
            this.componentContext = new g0.a.a.c.c.f(context, this);
            ((WhatsNewInjector) k()).inject((FirmwareUpgradeWhatsNewFragment) this);
        }
    }

    @Override
    public final Object k() {
        // Double-checked creation under the lock; volatile keeps a half-built manager from being
        // seen.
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
        // Repeated attaches are allowed only from the same activity the wrapper was built for.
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
        LayoutInflater cloneInContext = r();
        // Views inflated here get a context that wraps this fragment.
        return LayoutInflater.from(new g0.a.a.c.c.f(cloneInContext, this));
    }
}
