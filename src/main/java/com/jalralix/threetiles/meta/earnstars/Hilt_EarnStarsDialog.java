/*
 * Hilt base for EarnStarsDialog, built on BaseTemplateDialogFragment: on attach it wraps the host
 * context and injects the dialog once through EarnStarsDialogComponent. A FragmentComponentManager
 * is created on first demand and guarded by a lock. The same wrapper backs getContext and the
 * layout inflater, and view-model creation goes through Hilt's fragment factory.
 */
package com.jalralix.threetiles.meta.earnstars;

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

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import kotlin.reflect.KClass;

import app.earnstars.EarnStarsDialogComponent;

public abstract class Hilt_EarnStarsDialog<VM extends BaseDialogViewModel<?>> extends BaseTemplateDialogFragment<VM> implements GeneratedComponentManagerHolder {
  /**
   * Null until the first attach; after that it is reused and checked against the activity in
   * onAttach(Activity).
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * False until the wrapper exists, so getContext returns null for a detached fragment in that
   * state.
   */
  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  /**
   * Guards against double injection, because both onAttach overloads end in inject.
   */
  private boolean injected;

  public Hilt_EarnStarsDialog(KClass<VM> viewModelClass) {
    super(viewModelClass);
  }

  private void initializeComponentContext() {
    if (this.componentContext == null) {
      this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    } 
  }

  public FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  public Context getContext() {
    if (super.getContext() == null && !this.disableGetContextFix)
      return null; 
    initializeComponentContext();
    return this.componentContext;
  }

  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!this.injected) {
      // The flag is raised first; the casts need the component to implement
      // EarnStarsDialogComponent and this object to be an EarnStarsDialog.
      this.injected = true;
      ((EarnStarsDialogComponent)generatedComponent()).injectEarnStarsDialog((EarnStarsDialog)UnsafeCasts.unsafeCast(this));
    } 
  }

  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Runs after super.onAttach so that super.getContext() is the new host when the wrapper is
    // made.
    initializeComponentContext();
    inject();
  }

  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Views inflated through the clone see the wrapper, so they can reach this dialog's component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // The volatile field lets the unlocked check see a finished manager; the second check under
    // the lock keeps creation to one instance.
    if (this.componentManager == null)
      synchronized (this.componentManagerLock) {
        if (this.componentManager == null)
          this.componentManager = createComponentManager(); 
      }  
    return this.componentManager;
  }

  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    boolean sameActivity;
    super.onAttach(activity);
    ContextWrapper contextWrapper = this.componentContext;
    // First attach passes; a later attach passes only for the activity the wrapper already holds,
    // otherwise the state check throws.
    if (contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity) {
      sameActivity = true;
    } else {
      sameActivity = false;
    } 
    Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
