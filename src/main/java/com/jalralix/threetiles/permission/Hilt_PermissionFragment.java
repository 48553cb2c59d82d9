/*
 * Lets the permission fragment receive its dependencies from a generated component. On attach,
 * initializeComponentContext wraps the host context once, and then inject casts generatedComponent
 * to PermissionFragmentComponent and calls injectFragment. The component comes from a
 * FragmentComponentManager that is built on first use. getContext and onGetLayoutInflater hand out
 * wrappers that carry this fragment.
 */
package com.jalralix.threetiles.permission;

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
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;

public abstract class Hilt_PermissionFragment<VM extends BaseViewModel>
    extends BaseFragment<VM> 
    implements GeneratedComponentManager {
  /**
   * Built once, from the context seen on the first attach, and then returned by getContext.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting, so injectFragment runs at most once even though both onAttach overloads
   * call inject.
   */
  private boolean injected = false;

  private boolean disableGetContextFix;

  public Hilt_PermissionFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  public Hilt_PermissionFragment() {}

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
   * Double-checked locking: the volatile read skips the lock once the field is set, and the second
   * check inside the lock stops two threads from each creating a manager.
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
    if (componentContext == null) {
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = rm.ContextFixHelper.requiresContextFix(super.getContext());
    }
  }

  @Override
  public Context getContext() {
    // With no host context, for example before attach, this returns null unless
    // disableGetContextFix was set to true; in that case the wrapper kept from an earlier attach
    // is returned.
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
    // Throws IllegalArgumentException when a wrapper already exists and its activity is not the
    // new one, so a fragment reattached to another activity is rejected instead of keeping the old
    // context.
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
    // The clone inflates with a context that wraps this fragment, so views created here can reach
    // it through their context.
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
    if (!injected) {
      injected = true;
      ((PermissionFragmentComponent) generatedComponent()).injectFragment((PermissionFragment) this);
    }
  }
}
