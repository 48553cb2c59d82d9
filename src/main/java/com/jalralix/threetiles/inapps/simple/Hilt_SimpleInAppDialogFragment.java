package com.jalralix.threetiles.inapps.simple;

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

import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.reflect.KClass;

/**
 * Base for SimpleInAppDialogFragment. It supplies a wrapped context and injects the dialog through
 * SimpleInAppDialogFragmentInjector on first attach.
 */
public abstract class Hilt_SimpleInAppDialogFragment<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
  // Holds reference to the generated ComponentManager.
  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private ContextWrapper componentContext;

  private boolean disableGetContextFix = false;

  /**
   * Flag indicating if {@link #inject()} has been called for this component.
   */
  private boolean injected = false;

  public Hilt_SimpleInAppDialogFragment(KClass<VM> vmClass) {
    super(vmClass);
  }

  private void initializeComponentContext() {
    // Only the first call builds the wrapper and reads the flag. Both stay fixed for the life of
    // the instance.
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
    // Null is returned while detached, unless the flag read at first wrap disables this. Before
    // the first wrap the flag is false, so a never-attached dialog yields null.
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
    // Lazy, lock-guarded creation. The volatile field makes the finished manager visible to other
    // threads without taking the lock.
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

    // This may run together with onAttach(Activity) for the same attach. The guards on
    // componentContext and injected keep the work to one pass.
    initializeComponentContext();
    inject();
  }

  @CallSuper
  @MainThread
  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);

    // Throws if the fragment comes back attached to a different activity than the one its wrapper
    // was built from.
    Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments"
            + " should not be retained.");

    initializeComponentContext();
    inject();
  }

  // This is similar to OnContextAvailableListener but for fragments.
  public void inject() {
    // Setting the flag first keeps injection to once per instance, however many times onAttach
    // runs.
    if (!injected) {
      injected = true;
      ((SimpleInAppDialogFragmentInjector) generatedComponent()).injectSimpleInAppDialogFragment((SimpleInAppDialogFragment) UnsafeCasts.unsafeCast(this));
    }
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // The inflater is cloned with a context wrapped around this fragment, so views it creates can
    // reach the fragment's component.
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }
}
