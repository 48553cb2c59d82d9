/*
 * Wires Hilt dependency injection into a dialog fragment. It wraps the fragment's context in a
 * component-aware wrapper and lazily builds a single FragmentComponentManager. When the fragment
 * attaches, it injects itself once through the RobberyLooseDialogFragmentComponent interface.
 * getContext and onGetLayoutInflater hand out the wrapped context so lookups and inflated views
 * reach the fragment's component, and the view model factory is routed through Hilt's default
 * factories. Both onAttach overloads build the wrapper before calling inject, and the injected
 * flag stops a repeat attach from injecting again.
 */
package com.jalralix.threetiles.wheel.robbery.loose;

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

public abstract class Hilt_RobberyLooseDialogFragment<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Volatile so the double-checked read in componentManager() sees a fully built manager from
     * any thread.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock =  new Object();
    /**
     * Set to true before the component call in inject(), so later attaches return early instead of
     * injecting twice.
     */
    private boolean injected = false;
    public Hilt_RobberyLooseDialogFragment(KClass<VM> klass) {
        super(klass);
        disableGetContextFix = false;
    }
    private void initializeComponentContext() {
        // The wrapper is built only once and reused afterwards; the onAttach(Activity) check
        // depends on it keeping the first activity.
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
        // Once the base context is gone, this returns null rather than the cached wrapper, unless
        // the fix has been disabled for this context.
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
        if (injected) {
            return;
        }
        injected = true;
        ((RobberyLooseDialogFragmentComponent) generatedComponent()).injectRobberyLooseDialogFragment(UnsafeCasts.unsafeCast(this));
    }
    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterOnGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with a fragment-scoped wrapper makes views inflated here resolve
        // this fragment's component.
        return layoutInflaterOnGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflaterOnGetLayoutInflater, this));
    }
    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unsynchronized check skips the lock once the manager exists,
        // and the second check stops two threads from each creating one.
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
        ContextWrapper contextWrapper = componentContext;
        // The first attach passes because the wrapper is still null; a later attach must find the
        // same activity behind the cached wrapper or this throws.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
