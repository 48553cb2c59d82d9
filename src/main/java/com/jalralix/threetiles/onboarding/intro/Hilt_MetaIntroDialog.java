/*
 * Hooks the intro dialog fragment into Hilt injection: on attach it wraps the host context and
 * injects MetaIntroDialog's fields once through the fragment component. That component comes from
 * one FragmentComponentManager, built lazily by fragmentComponentManager and shared by
 * generatedComponent and componentManager. getContext, the layout inflater and the default
 * ViewModel factory all go through Hilt wrappers, so views and ViewModels made from this fragment
 * reach the same component.
 */
package com.jalralix.threetiles.onboarding.intro;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.dialogs.BaseDialogFragment;
import com.jalralix.threetiles.dialogs.BaseDialogViewModel;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import kotlin.reflect.KClass;

public abstract class Hilt_MetaIntroDialog<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements GeneratedComponentManager {
  /**
   * Wraps the raw host context together with this fragment; built on first attach, kept afterwards
   * and handed out by getContext in place of the raw context.
   */
  private ContextWrapper componentContext;
  
  /**
   * volatile so a manager assigned inside the lock is seen fully built by callers that take the
   * unlocked fast path.
   */
  private volatile FragmentComponentManager componentManager;
  
  private boolean disableGetContextFix;
  
  private final Object componentManagerLock = new Object();
  
  /**
   * Stops a second injection when both onAttach overloads run for one attach.
   */
  private boolean injected = false;
  
  public Hilt_MetaIntroDialog(KClass<VM> viewModelClass) {
    super(viewModelClass);
  }
  
  private void initializeComponentContext() {
    // Only the first call builds the wrapper; later calls from getContext or a repeat attach keep
    // it.
    if (this.componentContext == null) {
      Context context = super.getContext();
      this.componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }
  
  public GeneratedComponentManager componentManager() {
    return fragmentComponentManager();
  }
  
  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }
  
  @Override
  public final Object generatedComponent() {
    return fragmentComponentManager().generatedComponent();
  }
  
  @Override
  public Context getContext() {
    // Not attached yet: report no context unless the fix is disabled
    if (super.getContext() == null && !this.disableGetContextFix)
      return null;
    initializeComponentContext();
    return this.componentContext;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  public void inject() {
    if (!this.injected) {
      // Set before the component call, so a re-entrant attach during injection sees it and skips.
      this.injected = true;
      ((MetaIntroDialogComponent)generatedComponent()).injectMetaIntroDialog((MetaIntroDialog)this);
    } 
  }
  
  @Override
  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // The clone's context carries this fragment, so views inflated for this layout can reach the
    // fragment's component.
    return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }
  
  // Lazily creates the component manager with double-checked locking
  public final FragmentComponentManager fragmentComponentManager() {
    if (this.componentManager == null) {
      Object lock = this.componentManagerLock;
      synchronized (lock) {
        if (this.componentManager == null)
          this.componentManager = createComponentManager(); 
      } 
    } 
    return this.componentManager;
  }
  
  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // A wrapper left by an earlier attach must resolve to the same activity: attached first to
    // activity A, a later attach to activity B fails here, since the kept wrapper and component
    // belong to A.
    Preconditions.checkState(((contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity)), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
