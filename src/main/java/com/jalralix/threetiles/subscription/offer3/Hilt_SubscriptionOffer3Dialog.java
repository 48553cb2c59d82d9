/*
 * Builds the offer 3 dialog base as a fragment with its own injection component, and injects
 * SubscriptionOffer3Dialog when attached. Attaching first wraps the host context. inject() then
 * asks componentManager() for the component, creating the manager lazily under a lock, and calls
 * the injection method on this fragment cast to the subclass. Contexts returned by getContext and
 * by the cloned layout inflater carry that wrapper, so dependency lookups and views use the
 * fragment's component. The default ViewModel factory goes through Hilt's fragment factory.
 */
package com.jalralix.threetiles.subscription.offer3;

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

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import kotlin.reflect.KClass;

public abstract class Hilt_SubscriptionOffer3Dialog <VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements GeneratedComponentManagerHolder {
  /**
   * Set on the first attach and kept afterwards. onAttach(Activity) compares its activity with the
   * new host.
   */
  private ContextWrapper componentContext;

  /**
   * Marked volatile, so that the unlocked read in componentManager() sees a finished manager.
   */
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Taken from the host context together with the wrapper. It controls getContext's behaviour
   * after the host context becomes null.
   */
  private boolean disableGetContextFix = false;

  /**
   * Guards against injecting twice when both onAttach overloads run for a single attach.
   */
  private boolean injected = false;

  public Hilt_SubscriptionOffer3Dialog(KClass<VM> kClass) {
    super(kClass);
  }

  private void initializeComponentContext() {
    // Later calls keep the first wrapper, even if the host context has changed.
    if (componentContext == null) {
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), /* fragment= */ this);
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
    // A fragment with no host context returns null unless the fix is disabled. In that case it
    // keeps returning its wrapper.
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Routes ViewModel creation through Hilt, falling back on the superclass factory.
    return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  public void inject() {
    if (!injected) {
      // Flag first, so a nested call during injection returns at once.
      injected = true;
      ((SubscriptionOffer3Component) generatedComponent()).injectSubscriptionOffer3Dialog(UnsafeCasts.<SubscriptionOffer3Dialog>unsafeCast(this));
    }
  }

  @Override
  @CallSuper
  public void onAttach(Context context) {
    // The host context must be set by super before it is wrapped, and wrapped before the component
    // is requested.
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater localInflater = super.onGetLayoutInflater(savedInstanceState);
    // Inflated views get a context wrapper bound to this fragment's component.
    return localInflater.cloneInContext(FragmentComponentManager.createContextWrapper(localInflater, this));
  }

  @Override
  public final FragmentComponentManager componentManager() {
    // Double-checked locking: the lock is only taken while the manager is still null, and the
    // inner check stops duplicate creation.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  @CallSuper
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Re-attaching to a different activity than the stored wrapper's fails with an
    // IllegalStateException, because that wrapper would still point at the old activity.
    Preconditions.checkState(
        wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    initializeComponentContext();
    inject();
  }
}
