/*
 * Hilt base for the final-chest dialog. It wraps the dialog's host context in a component-aware
 * ContextWrapper and injects the dialog once on attach. inject gets the generated component from a
 * lazily created FragmentComponentManager, casts it to MetaFinalChestDialogComponent and passes
 * this dialog in. The wrapper, a get-context flag and an injected flag are shared by getContext,
 * onGetLayoutInflater and both onAttach overloads.
 */
package com.jalralix.threetiles.meta.chest;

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

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.GeneratedComponentManagerHolder;

import dagger.hilt.internal.Preconditions;

import dagger.hilt.internal.UnsafeCasts;

import app.metachest.MetaFinalChestDialogComponent;

import kotlin.reflect.KClass;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_MetaFinalChestDialog<VM extends BaseBoxDialogViewModel> extends BaseBoxDialog<VM> implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private boolean disableGetContextFix;

  /**
   * Volatile pairs with the double-checked lock in componentManager so a fully built manager is
   * visible to every thread.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set once inject has run, so the second onAttach overload invoked for the same attach does not
   * inject again.
   */
  private boolean injected = false;

  /**
   * The view model class is forwarded unchanged to BaseBoxDialog.
   */
  public Hilt_MetaFinalChestDialog(KClass<VM> kClass) {
    super(kClass);
  }

  private void initializeComponentContext() {
    // The wrapper is built only once, from whatever context is current at the first call, and is
    // never replaced.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * This creates the {@link FragmentComponentManager}, which manages the creation of the Fragment's
   * {@code Component}s.
   */
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  /**
   * Returns the generated component.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public Context getContext() {
    // When detached and the fix is enabled this returns null; otherwise it returns the wrapper,
    // building it on first use.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Injects this dialog's members through the generated component, only once.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((MetaFinalChestDialogComponent) generatedComponent()).injectMetaFinalChestDialog(UnsafeCasts.<com.jalralix.threetiles.meta.chest.MetaFinalChestDialog>unsafeCast(this));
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
    LayoutInflater result = super.onGetLayoutInflater(savedInstanceState);
    // The returned inflater uses a wrapper around the original, so views it inflates see this
    // dialog's component.
    return result.cloneInContext(FragmentComponentManager.createContextWrapper(result, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // First check avoids locking after creation; second check inside the lock prevents two
    // concurrent callers from creating separate managers.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // On first attach no wrapper exists and the check passes; a later attach from a different
    // activity fails it, because the wrapper would still point at the old one.
    Preconditions.checkState(
        componentContext == null
              || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
