package app.headphones;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;

import com.drareria.consumer.headphones.HeadphonesHostFragment;

/**
 * Base of the headphones host fragment; on first attach it hands itself to the component as a
 * listener call.
 */
public abstract class HostFragmentBase extends Fragment implements g0.a.b.b_2 {
    public ContextWrapper componentContext;
    public volatile g0.a.a.c.c.e_2 componentManager;
    public final Object componentLock = new Object();

    public HostFragmentBase() {
    }

    public HostFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void injectIfNeeded() {
        // The stored wrapper marks the listener call as done, so repeated attaches make it only
        // once.
        if (this.componentContext == null) {
            Context context = super.j();
            this.componentContext = new g0.a.a.c.c.f(context, this);
            ((HeadphonesHostListener) k()).onHeadphonesHostSelected((HeadphonesHostFragment) this);
        }
    }

    @Override
    public final Object k() {
        // Double-checked creation; the volatile field stops another thread from seeing a partly
        // built manager.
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
        // A repeated attach must come from the same activity as the stored wrapper, or the check
        // fails.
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
