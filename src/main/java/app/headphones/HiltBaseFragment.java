/*
 * Base for a bottom sheet fragment that gets its dependencies from Hilt. On attach, injectIfNeeded
 * wraps the host context in a FragmentContextWrapper and runs inject once. After that, getContext
 * and the layout inflater hand out wrapped contexts, so lookups go through this fragment's
 * component. The component manager is created lazily and shared through componentLock.
 */
package app.headphones;

import androidx.lifecycle.ViewModelProvider;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.common.popup.AppUtils;

/**
 * Hilt base class for a bottom sheet fragment: wraps the context and injects the fragment on first attach.
 */
public abstract class HiltBaseFragment extends BottomSheetDialogFragment
    implements GeneratedComponentManager<Object> {

  /**
   * Null until the first attach. It also marks that injection has already run.
   */
  public ContextWrapper contextWrapper;
  public volatile FragmentComponentManager componentManager;
  public final Object componentLock = new Object();

  public final void injectIfNeeded() {
    if (contextWrapper == null) {
      Context context = super.getContext();
      // The wrapper is assigned before inject runs. Code called during injection therefore already
      // sees it, and a nested injectIfNeeded returns at once.
      contextWrapper = new ViewComponentManager.FragmentContextWrapper(context, this);
      ((UserManualCallback) generatedComponent()).inject((IrisLevelsFragment) this);
    }
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.contextWrapper;
    // The first attach passes because the wrapper is null. A later attach passes only if the
    // wrapper resolves to the same activity.
    AppUtils.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    injectIfNeeded();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated for this fragment get a context that can reach its Hilt component.
    return LayoutInflater.from(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }

  /**
   * Returns the generated component, creating its manager if necessary.
   */
  @Override
  public final Object generatedComponent() {
    // Double-checked locking. The volatile field makes the one manager instance visible to other
    // threads.
    if (componentManager == null) {
      synchronized (componentLock) {
        if (componentManager == null) {
          componentManager = new FragmentComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    injectIfNeeded();
  }

  @Override
  public Context getContext() {
    // Returns null before the first onAttach.
    return contextWrapper;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The AppUtils factory is used when it exists; otherwise the inherited default is used.
    ViewModelProvider.Factory factory = AppUtils.getFragmentViewModelFactory(this);
    if (factory != null) {
      return factory;
    }
    return super.getDefaultViewModelProviderFactory();
  }
}
