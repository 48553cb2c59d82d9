/*
 * Connects the tutorial-complete dialog, a template dialog fragment, to Hilt: attaching wraps the
 * host context and then injects TutorialCompleteDialog's fields a single time through the fragment
 * component. fragmentComponentManager creates the FragmentComponentManager on first use, and
 * generatedComponent, componentManager and inject all read from it. The context, layout inflater
 * and default ViewModel factory it exposes are Hilt wrappers, so anything built from them resolves
 * against this fragment's component.
 */
package com.jalralix.threetiles.tutorial;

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

import com.jalralix.threetiles.dialogs.BaseDialogViewModel;
import com.jalralix.threetiles.dialogs.BaseTemplateDialogFragment;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import kotlin.reflect.KClass;

public abstract class Hilt_TutorialCompleteDialog<VM extends BaseDialogViewModel<?>> extends BaseTemplateDialogFragment<VM> implements GeneratedComponentManager {
  private ContextWrapper componentContext;
  
  /**
   * Read without the lock on the fast path, so volatile is needed for a half-built manager never
   * to be observed.
   */
  private volatile FragmentComponentManager componentManager;
  
  /**
   * Taken from the host context at the moment componentContext is built; when true, getContext
   * still returns the wrapper while super.getContext() is null.
   */
  private boolean disableGetContextFix;
  
  private final Object componentManagerLock = new Object();
  
  /**
   * One-shot flag: onAttach(Context) and onAttach(Activity) both call inject, and only the first
   * one injects.
   */
  private boolean injected = false;
  
  public Hilt_TutorialCompleteDialog(KClass<VM> viewModelClass) {
    super(viewModelClass);
  }
  
  private void initializeComponentContext() {
    if (this.componentContext == null) {
      Context context = super.getContext();
      // The wrapper pairs the base context with this fragment so lookups through it find the
      // fragment's component.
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
    // The usual factory is passed in as the fallback, wrapped so ViewModels needing injection are
    // built from the component.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  public void inject() {
    if (!this.injected) {
      this.injected = true;
      ((TutorialCompleteDialogComponent)generatedComponent()).injectTutorialCompleteDialog((TutorialCompleteDialog)this);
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
    return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }
  
  // Lazily creates the component manager with double-checked locking
  public final FragmentComponentManager fragmentComponentManager() {
    if (this.componentManager == null) {
      Object lock = this.componentManagerLock;
      synchronized (lock) {
        // Rechecked under the lock: a thread that waited here returns the manager another thread
        // just made, so createComponentManager runs at most once.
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
    // Passes on the first attach (no wrapper yet) or on a repeat attach to the same activity; a
    // different activity throws, since the kept wrapper still points at the old one.
    Preconditions.checkState(((contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity)), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
