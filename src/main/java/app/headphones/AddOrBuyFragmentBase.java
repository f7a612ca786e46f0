package app.headphones;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;

import com.drareria.consumer.headphones.HeadphonesAddOrBuyFragment;

/**
 * Base of the add-or-buy fragment; supplies its dependencies on first attach and wraps its
 * context.
 */
public abstract class AddOrBuyFragmentBase extends Fragment implements g0.a.b.b_2 {
    public ContextWrapper componentContext;
    public volatile g0.a.a.c.c.e_2 componentManager;
    public final Object componentLock = new Object();

    public final void injectIfNeeded() {
        // Injection happens only while no wrapper is stored, so repeated attach calls do it once.
        if (this.componentContext == null) {
            Context viewContext = super.j();
            this.componentContext = new g0.a.a.c.c.f(viewContext, this);
            ((AddOrBuyInjector) k()).inject((HeadphonesAddOrBuyFragment) this);
        }
    }

    @Override
    public final Object k() {
        // Double-checked creation; volatile makes the manager visible whole to every thread.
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
        // A later attach must bring the same activity the existing wrapper belongs to, or the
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
        // Views inflated here get a context that wraps this fragment.
        return LayoutInflater.from(new g0.a.a.c.c.f(r(), this));
    }

    public AddOrBuyFragmentBase() {
    }

    public AddOrBuyFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }
}
