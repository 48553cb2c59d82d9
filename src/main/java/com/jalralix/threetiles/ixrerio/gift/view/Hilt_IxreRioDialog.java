package com.jalralix.threetiles.ixrerio.gift.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.ixrerio.IxreRioDialogComponent;

import com.jalralix.threetiles.box.view.BaseBoxDialog;
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;

import kotlin.reflect.KClass;

/**
 * Base for IxreRioDialog. It wraps its context so the component can be reached, and it injects
 * the dialog once on attach.
 */
public abstract class Hilt_IxreRioDialog<VM extends BaseBoxDialogViewModel> extends BaseBoxDialog<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  // Holds reference to the generated ComponentManager.
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  /**
   * Flag indicating if {@link #inject()} has been called for this component.
   */
  private boolean injected = false;

  public Hilt_IxreRioDialog(KClass<VM> vmClass) {
    super(vmClass);
  }

  private void initializeComponentContext() {
    // The wrapper is built once. Later calls keep the first wrapper and the flag that was read
    // along with it.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  /**
   * Creates a {@link h} in {@link #componentManager()} if it hasn't been
   * created yet.
   *
   * <p>This can be overridden to supply custom component manager creation logic.</p>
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
    // After detach, super.getContext() is null and null is returned. The exception is when the
    // flag read at first wrap disables this, in which case the cached wrapper is returned. Before
    // any attach the flag is still false, so null comes back.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager for this.
   */
  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked creation: the volatile read skips the lock once the manager is set, and the
    // inner check prevents a second manager.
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
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // On Android both onAttach overloads can run for one attach. The null check on
    // componentContext and the injected flag make the second pass do nothing.
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // A retained fragment reattached to a new activity would keep a wrapper around the old one, so
    // this throws instead.
    dagger.hilt.internal.Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");

    initializeComponentContext();
    inject();
  }

  // This is similar to OnContextAvailableListener but for fragments.
  public void inject() {
    if (!injected) {
      injected = true;
      ((IxreRioDialogComponent) generatedComponent()).injectIxreRioDialog((IxreRioDialog) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapped with this fragment, which lets them reach its
    // component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
