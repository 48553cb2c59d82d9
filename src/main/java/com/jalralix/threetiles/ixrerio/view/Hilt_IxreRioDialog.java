/*
 * Wires a box dialog fragment into Hilt. On attach, it wraps the fragment's context and then
 * injects the concrete IxreRioDialog once through the fragment component. The component manager is
 * built lazily under a lock and shared by generatedComponent, componentManager and inject.
 * getContext and onGetLayoutInflater hand out FragmentContextWrapper instances that tie this
 * fragment's context to its component. The default ViewModel factory is passed through
 * ViewModelFactories.wrapFactory.
 */
package com.jalralix.threetiles.ixrerio.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.box.view.BaseBoxDialog;
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel;
import com.jalralix.threetiles.seasons.Preconditions;
import boxparams.BoxDialogParams;
import components.GeneratedComponentManager;
import contextfix.ContextFixHelper;
import injection.DailyGiftDialogComponent;
import viewmodelfactory.ViewModelFactories;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for IxreRioDialog that sets up its dependency injection. inject() casts this to
 * IxreRioDialog, so that class must be the only subclass.
 */
public abstract class Hilt_IxreRioDialog<VM extends BaseBoxDialogViewModel> extends BaseBoxDialog<VM> implements GeneratedComponentManager {
  /**
   * Created once, on the first attach or getContext call, and reused afterwards.
   * onAttach(Activity) compares its activity with the one in a new attach.
   */
  private ContextWrapper componentContext;

  /**
   * Holds the result of ContextFixHelper.needsContextFix, read when componentContext is first
   * created. getContext uses it to decide what to return when the fragment has no context.
   */
  private boolean disableGetContextFix;

  /**
   * volatile so that the unlocked null check in lazyComponentManager sees a fully built manager
   * created on another thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Guards inject so that the two onAttach overloads, which can both run for one attach, inject
   * only once.
   */
  private boolean injected = false;

  public Hilt_IxreRioDialog(BoxDialogParams<VM> params) {
    super(params);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // Both fields are set together only here, so disableGetContextFix reflects the context that
      // was present when the wrapper was made.
      componentContext = new ViewComponentManager.FragmentContextWrapper(super.getContext(), this);
      disableGetContextFix = ContextFixHelper.needsContextFix(super.getContext());
    }
  }

  public GeneratedComponentManager componentManager() {
    return lazyComponentManager();
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // With no host context, null is returned unless disableGetContextFix is set; in that case,
    // control falls through to the wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return ViewModelFactories.wrapFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // The flag is set before injecting, so a repeated call from the other onAttach overload does
      // nothing.
      injected = true;
      ((DailyGiftDialogComponent) generatedComponent()).inject((IxreRioDialog) this);
    }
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
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning keeps the inflater's settings but gives inflated views the fragment wrapper as their
    // context.
    return inflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(inflater, this));
  }

  public final FragmentComponentManager lazyComponentManager() {
    if (componentManager == null) {
      // Double-checked locking: the second null check stops two threads that both saw null from
      // creating two managers.
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @MainThread
  @CallSuper
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper componentContext = this.componentContext;
    // A wrapper left from an earlier attach must belong to the same activity; a first attach, with
    // no wrapper yet, always passes.
    Preconditions.checkArgument(componentContext == null
        || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
