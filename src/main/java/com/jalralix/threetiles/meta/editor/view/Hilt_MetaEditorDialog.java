/*
 * Hilt base for MetaEditorDialog: attaching creates a component-aware context wrapper and injects
 * the dialog's members once via MetaEditorComponent. The FragmentComponentManager behind
 * generatedComponent is made lazily under a lock. getContext and onGetLayoutInflater expose the
 * wrapper, and the default view-model factory is routed through Hilt.
 */
package com.jalralix.threetiles.meta.editor.view;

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

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import kotlin.reflect.KClass;

public abstract class Hilt_MetaEditorDialog<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  /**
   * Taken from the host context when the wrapper is first built; while false, detached getContext
   * calls return null.
   */
  private boolean disableGetContextFix;

  private final Object componentManagerLock = new Object();

  /**
   * Keeps injection to once per instance even though each onAttach overload calls inject.
   */
  private boolean injected;

  public Hilt_MetaEditorDialog(KClass<VM> viewModelClass) {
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
    // When detached with the fix disabled, this falls through and returns the wrapper cached at
    // attach.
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
      // Set before the call; the casts require a MetaEditorComponent and that this object is a
      // MetaEditorDialog.
      this.injected = true;
      ((MetaEditorComponent)generatedComponent()).injectMetaEditorDialog((MetaEditorDialog)UnsafeCasts.unsafeCast(this));
    } 
  }

  @CallSuper
  public void onAttach(Context context) {
    super.onAttach(context);
    // Comes after super.onAttach, when super.getContext() gives the host, so the wrapper wraps the
    // right context.
    initializeComponentContext();
    inject();
  }

  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater layoutInflater = super.onGetLayoutInflater(savedInstanceState);
    // Cloning with a wrapper lets views inflated for this dialog look up its component.
    return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
  }

  public final FragmentComponentManager componentManager() {
    // The unlocked read is cheap once the field is set; the locked recheck keeps two threads from
    // each building a manager.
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
    // A null wrapper is the first attach; a wrapper that resolves to a different activity makes
    // the check below fail.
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
