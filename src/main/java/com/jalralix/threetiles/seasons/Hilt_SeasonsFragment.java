/*
 * Gives the seasons fragment its dependencies from a generated component. The first onAttach
 * builds componentContext, and inject then casts generatedComponent to SeasonsFragmentComponent
 * and calls injectFragment once. The FragmentComponentManager behind generatedComponent is created
 * lazily and kept for the fragment's life. getContext and onGetLayoutInflater return wrappers that
 * hold this fragment.
 */
package com.jalralix.threetiles.seasons;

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

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_SeasonsFragment<VM extends BaseViewModel>
    extends BaseFragment<VM> 
    implements GeneratedComponentManager {
  private ContextWrapper componentContext;

  /**
   * Volatile so that a thread seeing a non-null value without taking the lock also sees the fully
   * built manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private boolean disableGetContextFix;

  public Hilt_SeasonsFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public Hilt_SeasonsFragment() {}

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
   * The second null check inside the lock keeps a thread that waited on the lock from replacing a
   * manager another thread has just created.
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
    // Runs its body only while componentContext is null, so later attaches keep both the first
    // wrapper and the flag computed then.
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = rm.ContextFixHelper.requiresContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // Returns null while no host context exists, unless the flag is true; then it falls through
    // and returns the wrapper saved at an earlier attach.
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
    // Checks that either no wrapper exists yet or its activity is the one now being attached, with
    // a message about the fragment being retained.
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

  /**
   * The injected flag makes a second call, such as from the other onAttach overload, do nothing.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((SeasonsFragmentComponent) generatedComponent()).injectFragment((SeasonsFragment) this);
    }
  }
}
