package app.headphones;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import app.common.popup.AppUtils;
import com.drareria.consumer.headphones.HeadphonesSettingsFragment;

/**
 * Hilt base for HeadphonesSettingsFragment. It wraps the context and injects the fragment once, on
 * first attach.
 */
public abstract class HiltSettingsFragmentBase extends Fragment
    implements g0.a.b.b_2 {

  public ContextWrapper contextWrapper;
  public volatile g0.a.a.c.c.e_2 componentManager;
  public final Object componentLock = new Object();

  public final void injectIfNeeded() {
    // Injection happens only while the wrapper is unset, so repeated calls from both attach paths
    // inject once.
    if (contextWrapper == null) {
      Context context = super.j();
      // Assigned before inject so a re-entrant call finds it set and does not inject again.
      contextWrapper = new g0.a.a.c.c.f(context, this);
      ((HeadphonesSettingsInjector) k()).inject((HeadphonesSettingsFragment) this);
    }
  }

  @Override
  public void K(Activity activity) {
    L = true;
    ContextWrapper contextWrapper = this.contextWrapper;
    // Fails only when a wrapper exists and its base is a different activity than the one passed
    // in.
    AppUtils.checkState(contextWrapper == null || g0.a.a.c.c.e_2.b(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
  }

  @Override
  public LayoutInflater V(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = r();
    return LayoutInflater.from(new g0.a.a.c.c.f(layoutInflater, this));
  }

  /**
   * Returns the generated component, creating its manager if necessary.
   */
  @Override
  public final Object k() {
    // The volatile read skips the lock after creation; the recheck under componentLock prevents
    // two managers when first calls race.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new g0.a.a.c.c.e_2(this);
        }
      }
    }
    return componentManager.k();
  }

  public HiltSettingsFragmentBase() {
  }

  public HiltSettingsFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void L(Context context) {
    super.L(context);
    injectIfNeeded();
  }

  @Override
  public Context j() {
    // Null before the first inject.
    return contextWrapper;
  }

  @Override
  public f0.q.t0.b_2 v() {
    // A found factory takes precedence over the superclass default.
    f0.q.t0.b_2 factory = AppUtils.findViewModelStoreOwner(this);
    if (factory != null) {
      return factory;
    }
    return super.v();
  }
}
