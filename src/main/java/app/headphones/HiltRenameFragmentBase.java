/*
 * Hilt base for the headphones rename fragment. The first attach wraps the host context in a
 * FragmentContextWrapper and injects the fragment through the component, cast to
 * HeadphonesRenameListener. Afterwards, getContext and onGetLayoutInflater return wrapped contexts
 * that reach this fragment's component. The FragmentComponentManager is built lazily, once, under
 * componentLock.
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
import com.drareria.consumer.headphones.HeadphonesRenameFragment;

public abstract class HiltRenameFragmentBase extends Fragment
    implements GeneratedComponentManager<Object> {

  /**
   * Null until the first attach. It also marks that injection has run, so whichever onAttach
   * overload runs second skips it.
   */
  public ContextWrapper contextWrapper;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();

  public final void injectIfNeeded() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      // Assigned before inject, so code run during injection already sees the wrapper and a nested
      // call returns at once.
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
      ((HeadphonesRenameListener) generatedComponent()).inject((HeadphonesRenameFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // The first attach passes because the wrapper is null. Later attaches pass only when the
    // wrapper resolves to the same activity.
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
    // Double-checked locking. The volatile field publishes the single manager to other threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  public HiltRenameFragmentBase() {
  }

  /**
   * Fragment(int) inflates this layout in its default onCreateView.
   */
  public HiltRenameFragmentBase(int contentLayoutId) {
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
    // Falls back to the inherited factory only when AppUtils returns null.
    ViewModelProvider.Factory factory = AppUtils.getFragmentViewModelFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
