package app.headphones;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;

import com.drareria.consumer.headphones.HeadphonesFragment;

/**
 * Base of the headphones fragment; on first attach it hands itself to the component as a listener
 * call.
 */
public abstract class HeadphonesFragmentBase extends Fragment implements g0.a.b.b_2 {
    public ContextWrapper componentContext;
    public volatile g0.a.a.c.c.e_2 componentManager;
    public final Object componentLock = new Object();

    public HeadphonesFragmentBase() {
    }

    public HeadphonesFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    public final void injectIfNeeded() {
        // Runs only while no wrapper is stored, so the listener is called once per instance.
        if (this.componentContext == null) {
            Context viewContext = super.j();
            this.componentContext = new g0.a.a.c.c.f(viewContext, this);
            ((HeadphonesFragmentListener) k()).onHeadphonesSelected((HeadphonesFragment) this);
        }
    }

    @Override
    public final Object k() {
        // Double-checked creation; volatile keeps a half-built manager from being seen by another
        // thread.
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
        // A repeated attach must bring the same activity the stored wrapper belongs to.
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
}
