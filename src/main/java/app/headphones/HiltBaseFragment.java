package app.headphones;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.common.popup.AppUtils;

/**
 * Hilt base class for a bottom sheet fragment: wraps the context and injects the fragment on first attach.
 */
public abstract class HiltBaseFragment extends b.d.a.d.i.d
    implements g0.a.b.b_2 {

  public ContextWrapper contextWrapper;
  public volatile g0.a.a.c.c.e_2 componentManager;
  public final Object componentLock = new Object();

  /**
   * Runs its body once per instance: after the first call contextWrapper is non-null and later
   * calls return at once.
   */
  public final void injectIfNeeded() {
    if (contextWrapper == null) {
      Context context = super.j();
      // Assigned before the callback below, so a re-entrant call sees a non-null wrapper and skips
      // a second callback.
      contextWrapper = new g0.a.a.c.c.f(context, this);
      ((UserManualCallback) k()).onUserManualItemSelected((IrisLevelsFragment) this);
    }
  }

  @Override
  public void K(Activity activity) {
    L = true;
    ContextWrapper contextWrapper = this.contextWrapper;
    // Passes when nothing is wrapped yet or when the wrapped base is this same activity; a
    // different activity fails the check.
    AppUtils.checkState(contextWrapper == null || g0.a.a.c.c.e_2.b(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
  }

  @Override
  public LayoutInflater V(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.V(savedInstanceState);
    return LayoutInflater.from(new g0.a.a.c.c.f(layoutInflater, this));
  }

  /**
   * Returns the generated component, creating its manager if necessary.
   */
  @Override
  public final Object k() {
    // The volatile read lets later calls skip the lock; the second check under the lock keeps two
    // threads from each creating a manager.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new g0.a.a.c.c.e_2(this);
        }
      }
    }
    return componentManager.k();
  }

  @Override
  public void L(Context context) {
    super.L(context);
    injectIfNeeded();
  }

  @Override
  public Context j() {
    // Null until injectIfNeeded has run.
    return contextWrapper;
  }

  @Override
  public f0.q.t0.b_2 v() {
    // A found factory wins; otherwise the superclass default is used.
    f0.q.t0.b_2 factory = AppUtils.findViewModelStoreOwner(this);
    if (factory != null) {
      return factory;
    }
    return super.v();
  }
}
