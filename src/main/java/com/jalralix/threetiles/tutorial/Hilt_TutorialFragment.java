/*
 * Wires the tutorial screen fragment into Hilt: when it attaches, it wraps the host context and
 * injects TutorialFragment's fields once via the fragment component. That component is held by a
 * FragmentComponentManager which fragmentComponentManager creates lazily and which
 * generatedComponent and componentManager return from. getContext, onGetLayoutInflater and the
 * default ViewModel factory hand out Hilt wrappers, so views and ViewModels created here resolve
 * against the same component.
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

import com.jalralix.threetiles.core.fragments.BaseFragment;
import com.jalralix.threetiles.core.fragments.BaseViewModel;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public abstract class Hilt_TutorialFragment<VM extends BaseViewModel> extends BaseFragment<VM> implements GeneratedComponentManager {
  /**
   * Host context wrapped with this fragment; made on first attach and returned by getContext from
   * then on.
   */
  private ContextWrapper componentContext;
  
  private volatile FragmentComponentManager componentManager;
  
  private boolean disableGetContextFix;
  
  private final Object componentManagerLock = new Object();
  
  /**
   * Ensures one injection even though both onAttach overloads reach inject.
   */
  private boolean injected = false;
  
  /**
   * layoutId goes straight to BaseFragment, which owns the layout this fragment shows.
   */
  public Hilt_TutorialFragment(int layoutId) {
    super(layoutId);
  }
  
  private void initializeComponentContext() {
    if (this.componentContext == null) {
      Context context = super.getContext();
      this.componentContext = new ViewComponentManager.FragmentContextWrapper(context, this);
      // Looked up once, when the wrapper is first built, and reused by every later getContext
      // call.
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
    // Hilt's fragment factory wraps the default one, so injected ViewModels come from the
    // component and the rest fall through to the default.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  public void inject() {
    if (!this.injected) {
      this.injected = true;
      ((TutorialFragmentComponent)generatedComponent()).injectTutorialFragment((TutorialFragment)this);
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
    // Views inflated through the cloned inflater see a context tied to this fragment and can reach
    // its component.
    return layoutInflater.cloneInContext(new ViewComponentManager.FragmentContextWrapper(layoutInflater, this));
  }
  
  // Lazily creates the component manager with double-checked locking
  public final FragmentComponentManager fragmentComponentManager() {
    if (this.componentManager == null) {
      Object lock = this.componentManagerLock;
      synchronized (lock) {
        // Inner check makes creation happen once even when two threads pass the outer check
        // together.
        if (this.componentManager == null)
          this.componentManager = createComponentManager(); 
      } 
    } 
    return this.componentManager;
  }
  
  /**
   * Leaves layout selection to BaseFragment's own no-argument constructor, called implicitly.
   */
  public Hilt_TutorialFragment() {}
  
  @Override
  @MainThread
  @CallSuper
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // First attach always passes because no wrapper exists yet; a later attach must bring the same
    // activity the kept wrapper resolves to, or this throws.
    Preconditions.checkState(((contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity)), "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
