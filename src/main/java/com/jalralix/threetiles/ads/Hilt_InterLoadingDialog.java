/*
 * Fragment base that connects the interstitial loading dialog to Hilt. It wraps its context in a
 * component context and returns that wrapper from getContext and layout inflation. It builds its
 * fragment component manager on first use and injects the dialog through
 * InterLoadingDialogInjector. Both onAttach overloads follow the same path: set up the context
 * wrapper, then inject.
 */
package com.jalralix.threetiles.ads;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.dialogs.BaseDialogViewModel;
import com.jalralix.threetiles.dialogs.BaseTemplateDialogFragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.reflect.KClass;

/**
 * Interstitial loading dialog base that sets up its component context once, builds its component
 * manager lazily and injects itself a single time.
 */
public abstract class Hilt_InterLoadingDialog<VM extends BaseDialogViewModel<?>> extends BaseTemplateDialogFragment<VM> implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;
  
  private final Object componentManagerLock = new Object();
  
  /**
   * volatile, so the double-checked creation in componentManager publishes a fully built manager
   * to other threads.
   */
  private volatile FragmentComponentManager componentManager;
  
  /**
   * Read from the Hilt flag on the first context setup. While it is false, getContext returns null
   * once the fragment's own context is gone.
   */
  private boolean disableGetContextFix;
  
  private boolean injected;
  
  public Hilt_InterLoadingDialog(KClass<VM> paramKClass) {
    super(paramKClass);
    this.disableGetContextFix = false;
    this.injected = false;
  }
  
  /**
   * Only the first call builds the wrapper and reads the fix flag; later attaches reuse both.
   */
  private void initializeComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }
  
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }
  
  @Override
  public Context getContext() {
    // With the flag false, a detached fragment reports null instead of its old wrapper. With it
    // true, the wrapper made earlier is returned.
    if (super.getContext() == null && !this.disableGetContextFix)
      return null; 
    initializeComponentContext();
    return this.componentContext;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // View models are created through Hilt's fragment factory, which is given the superclass
    // default factory.
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  /**
   * Marking injected before the call stops a second attach or a nested call from injecting twice.
   */
  public void inject() {
    if (!this.injected) {
      this.injected = true;
      ((InterLoadingDialogInjector)generatedComponent()).injectInterLoadingDialog((InterLoadingDialog)UnsafeCasts.unsafeCast(this));
    } 
  }
  
  @Override
  @CallSuper
  public void onAttach(Context paramContext) {
    super.onAttach(paramContext);
    initializeComponentContext();
    inject();
  }
  
  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity paramActivity) {
    boolean bool;
    super.onAttach(paramActivity);
    ContextWrapper contextWrapper = this.componentContext;
    // The check passes on a first attach, or when the existing wrapper belongs to the same
    // activity. A fragment attached again to a different activity fails it.
    if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == paramActivity) {
      bool = true;
    } else {
      bool = false;
    } 
    Preconditions.checkState(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(paramBundle);
    // The inflater is cloned on a component wrapper, so views inflated through it receive the Hilt
    // fragment context.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
  
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is taken only while no manager exists, and only the first
    // caller inside the lock creates one.
    if (this.componentManager == null)
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null)
          this.componentManager = createComponentManager(); 
      }  
    return this.componentManager;
  }
}
