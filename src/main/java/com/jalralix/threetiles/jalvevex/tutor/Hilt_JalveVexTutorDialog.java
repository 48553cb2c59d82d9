/*
 * Gives a tutorial dialog fragment its dependencies through Hilt. Whichever onAttach overload runs
 * first wraps the host context. Then inject() fetches the component from a
 * FragmentComponentManager and calls JalveVexTutorDialogInjector with this. After that,
 * getContext() and onGetLayoutInflater() return contexts wrapped around this fragment, and
 * getDefaultViewModelProviderFactory() layers Hilt's fragment factory over the base one.
 */
package com.jalralix.threetiles.jalvevex.tutor;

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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.reflect.KClass;

/**
 * Adds Hilt injection to the dialog. The concrete class must be JalveVexTutorDialog, because
 * inject() casts this to that type.
 */
public abstract class Hilt_JalveVexTutorDialog<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements GeneratedComponentManagerHolder {
  private ContextWrapper componentContext;

  /**
   * Being volatile lets the first, unlocked read in componentManager() see a manager built by
   * another thread.
   */
  private volatile FragmentComponentManager componentManager;

  /**
   * Starts false, so before the first attach a null host context makes getContext() return null.
   */
  private boolean disableGetContextFix = false;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  public Hilt_JalveVexTutorDialog(KClass<VM> argViewModelClass) {
    super(argViewModelClass);
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
        componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        // Read once from the host context at the first attach and never updated afterwards.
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
    // While the flag is false, a detached dialog reports no context. When it is true, the wrapper
    // from the first attach stays available.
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
    // Keeps injection to a single run, even though onAttach(Context) and onAttach(Activity) may
    // both run.
    if (!injected) {
      injected = true;
      ((JalveVexTutorDialogInjector) (generatedComponent())).injectJalveVexTutorDialog(UnsafeCasts.<JalveVexTutorDialog>unsafeCast(this));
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
    // The inflater is cloned rather than changed in place, so only inflation through this fragment
    // uses the wrapped context.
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
    // Checks that the instance is not attached again to a new activity. The first attach always
    // passes, because the wrapper is still null.
    Preconditions.checkState(contextWrapper == null
         || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    inject();
  }
}
