/*
 * Wires Hilt injection into a dialog fragment that is later cast to BonusRewardDialogFragment. On
 * attach it wraps the host context in a component-aware ContextWrapper. It then injects once,
 * through the lazily built fragment component cast to BonusRewardDialogFragmentInjector.
 * getContext, the layout inflater and the default ViewModel factory all go through that component,
 * so views and view models can reach its bindings.
 */
package com.jalralix.threetiles.ads.rewards.bonus;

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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import kotlin.reflect.KClass;

public abstract class Hilt_BonusRewardDialogFragment<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;
  
  private final Object componentManagerLock = new Object();
  
  private volatile FragmentComponentManager componentManager;
  
  private boolean disableGetContextFix;
  
  private boolean injected;
  
  public Hilt_BonusRewardDialogFragment(KClass<VM> paramKClass) {
    super(paramKClass);
    this.disableGetContextFix = false;
    this.injected = false;
  }
  
  /**
   * Builds the wrapper only on the first call and keeps it even if the host changes, which is why
   * onAttach(Activity) checks the activity first.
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
    // When the base context is null (before attach or after detach), this returns null, unless the
    // flag disabled the fix. In that case the wrapper kept from an earlier attach is returned.
    if (super.getContext() == null && !this.disableGetContextFix)
      return null; 
    initializeComponentContext();
    return this.componentContext;
  }
  
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }
  
  public void inject() {
    // The flag ensures injection runs once, even though both onAttach overloads call this.
    if (!this.injected) {
      this.injected = true;
      ((BonusRewardDialogFragmentInjector)generatedComponent()).injectBonusRewardDialogFragment((BonusRewardDialogFragment)dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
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
    // The check passes when no wrapper exists yet or the existing one belongs to this same
    // activity. A fragment reattached to a different activity fails with IllegalStateException.
    if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == paramActivity) {
      bool = true;
    } else {
      bool = false;
    } 
    dagger.hilt.internal.Preconditions.checkState(bool, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
  
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle paramBundle) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(paramBundle);
    // Clones the inflater so that inflated views get a context able to reach this fragment's
    // component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }
  
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the volatile field makes the unlocked read see a fully built
    // manager, and the second check inside the lock stops two threads from each creating one.
    if (this.componentManager == null)
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null)
          this.componentManager = createComponentManager(); 
      }  
    return this.componentManager;
  }
}
