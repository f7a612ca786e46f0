/*
 * Hilt base for the headphones waiting fragment. The first attach wraps the host context in a
 * FragmentContextWrapper and injects the fragment through the component, cast to WaitingInjector.
 * From then on, getContext and the layout inflater supply wrapped contexts tied to this fragment's
 * component. The component manager is built lazily, once, guarded by componentLock.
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
import com.drareria.consumer.headphones.HeadphonesWaitingFragment;

public abstract class HiltWaitingFragmentBase extends Fragment
    implements GeneratedComponentManager<Object> {

  /**
   * Null until the first attach. It doubles as the flag that injection ran, so the second onAttach
   * overload skips it.
   */
  public ContextWrapper contextWrapper;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();

  public final void injectIfNeeded() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      // Stored before inject, so code run during injection can use getContext and a reentrant call
      // does not inject twice.
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
      ((WaitingInjector) generatedComponent()).inject((HeadphonesWaitingFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // A null wrapper lets the first attach through. After that, only the activity the wrapper
    // resolves to is accepted.
    AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }

  /**
   * Returns the generated component, creating its manager if necessary.
   */
  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The volatile read avoids the lock once the manager exists.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public HiltWaitingFragmentBase() {
  }

  /**
   * Passes the layout id to Fragment, whose default onCreateView inflates it.
   */
  public HiltWaitingFragmentBase(int contentLayoutId) {
    super(contentLayoutId);
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    // Null before the first onAttach.
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Uses the inherited factory only when AppUtils returns null.
    ViewModelProvider.Factory factory = AppUtils.getFragmentViewModelFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
