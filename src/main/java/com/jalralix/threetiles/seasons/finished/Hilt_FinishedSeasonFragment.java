/*
 * Supplies the finished-season fragment with dependencies from a generated component. Attaching
 * first builds the wrapped componentContext. inject then casts generatedComponent to
 * FinishedSeasonFragmentComponent and calls injectFragment, guarded so that this happens once. The
 * component manager is created on first request and reused after that. The contexts returned by
 * getContext and onGetLayoutInflater wrap this fragment.
 */
package com.jalralix.threetiles.seasons.finished;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.core.fragments.BaseFragment;
import com.jalralix.threetiles.core.fragments.BaseViewModel;
import com.jalralix.threetiles.seasons.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_FinishedSeasonFragment<VM extends BaseViewModel>
    extends BaseFragment<VM> 
    implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Set from the host context at the same moment componentContext is built, so it is true only
   * when a wrapper already exists.
   */
  private boolean disableGetContextFix;

  public Hilt_FinishedSeasonFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public Hilt_FinishedSeasonFragment() {}

  /**
   * Creates the component manager. This method can be overridden to provide a custom
   * {@code ComponentManager}.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the generated {@code ComponentManager}.
   */
  public GeneratedComponentManager componentManager() {
    return componentManagerInstance();
  }

  /**
   * Lazy and thread-safe: createComponentManager runs at most once, inside the lock, and every
   * later call returns the same manager.
   */
  public final FragmentComponentManager componentManagerInstance() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInstance().generatedComponent();
  }

  private void initializeComponentContext() {
    // The null check makes this idempotent; both onAttach overloads and getContext can call it,
    // and only the first call creates the wrapper.
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = rm.ContextFixHelper.requiresContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Before any attach, super.getContext() is null and the flag is still false, so null comes
    // back without creating a wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Passes Preconditions.checkArgument a condition that holds only if no wrapper exists yet or
    // the wrapper's activity matches the new one.
    Preconditions.checkArgument(
        componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be "
        + "retained.");
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    return localInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(
        localInflater, this));
  }

  /**
   * Wraps the default view model factory.
   */
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return tm.ViewModelFactories.wrapFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    // Marks the fragment as injected before injectFragment runs, so a repeat call from the other
    // onAttach overload skips it.
    if (!injected) {
      injected = true;
      ((FinishedSeasonFragmentComponent) generatedComponent()).injectFragment((FinishedSeasonFragment) this);
    }
  }
}
