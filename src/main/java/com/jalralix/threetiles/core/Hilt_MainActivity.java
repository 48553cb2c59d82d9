/*
 * Base activity that sets up Hilt dependency injection for MainActivity. Both constructors
 * register a context-available listener that calls inject() once. inject() gets the generated
 * component from a lazily built ActivityComponentManager and passes it MainActivity. onCreate then
 * takes the SavedStateHandleHolder from that same manager, and onDestroy clears it. View models
 * are looked up through Hilt's activity factory, which wraps the default one.
 */
package com.jalralix.threetiles.core;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.di.MainActivityInjector;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
  // Lazily created component manager
  private volatile ActivityComponentManager componentManager;
  /**
   * Used only for the first creation in componentManager(). It is private and final, so no other
   * code can synchronize on it.
   */
  private final Object componentManagerLock = new Object();
  /**
   * Set before the injector is called, so a repeated callback or a direct inject() call does
   * nothing.
   */
  private boolean injected = false;
  private SavedStateHandleHolder savedStateHandleHolder;

  public Hilt_MainActivity() {
    super();
    // Without this listener, MainActivity's injected fields would never be set.
    _initHiltInternal();
  }

  public Hilt_MainActivity(int contentLayoutId) {
    super(contentLayoutId);
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  /**
   * Creates a {@link ActivityComponentManager} in {@link #componentManager()} if it hasn't been
   * created yet.
   *
   * <p>This can be overridden to supply custom component manager creation logic.</p>
   */
  public ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Returns the generated component.
   */
  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Returns the component manager for this.
   */
  @Override
  public final ActivityComponentManager componentManager() {
    // Double-checked creation. The volatile read skips the lock once the manager exists. The
    // second check inside the lock means that if two threads both see null, only one of them
    // creates a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Injects the component to this.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((MainActivityInjector) generatedComponent()).injectMainActivity((MainActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // ComponentActivity dispatches the context-available listeners inside super.onCreate, so
    // injection has already happened by this point.
    initSavedStateHandleHolder();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Stays null if onCreate never reached initSavedStateHandleHolder().
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
