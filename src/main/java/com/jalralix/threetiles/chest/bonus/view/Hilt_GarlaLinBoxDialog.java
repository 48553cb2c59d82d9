/*
 * Hooks a box dialog fragment into Hilt. On attach it first builds a wrapped context, then injects
 * itself through GarlaLinBoxDialogComponent. After that, getContext() and layout inflation hand
 * out contexts wrapped around this fragment, so inflated views can reach its bindings. The
 * component comes from a FragmentComponentManager created once under a lock, and the injected flag
 * keeps the two onAttach overloads from injecting twice.
 */
package com.jalralix.threetiles.chest.bonus.view;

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
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.reflect.KClass;

import app.garlalin.GarlaLinBoxDialogComponent;

/**
 * Adds Hilt injection to the chest dialog. The concrete class must be GarlaLinBoxDialog, or the
 * cast in inject() fails.
 */
public abstract class Hilt_GarlaLinBoxDialog<VM extends BaseBoxDialogViewModel> extends BaseBoxDialog<VM> implements GeneratedComponentManagerHolder {
  /**
   * Set once by initializeComponentContext() and then kept. getContext() returns this wrapper
   * instead of the raw host context.
   */
  private ContextWrapper componentContext;

  /**
   * Marked volatile so the double-checked creation in componentManager() hands a fully built
   * manager to other threads.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Read from the host context at the first wrap. When it is true, getContext() keeps returning
   * the wrapper after detach instead of null.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_GarlaLinBoxDialog(KClass<VM> argViewModelClass) {
    super(argViewModelClass);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
        componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    // After detach, super.getContext() is null. Returning null here then matches a plain fragment,
    // unless the flag was set on attach.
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

  public void inject() {
    if (!injected) {
      injected = true;
      ((GarlaLinBoxDialogComponent) (generatedComponent())).injectGarlaLinBoxDialog(UnsafeCasts.<GarlaLinBoxDialog>unsafeCast(this));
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
    // Clones the inflater so that views inflated by this fragment see a context tied to it and can
    // take its bindings.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    if (componentManager == null) {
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
    ContextWrapper contextWrapper = componentContext;
    // Fails if the fragment is attached again to a different activity while it still holds the
    // wrapper and injection from the first activity.
    Preconditions.checkState(contextWrapper == null
         || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
