/*
 * Injects dependencies into the robbery wheel dialog. On attach, it wraps the host context in a
 * component context and asks the component behind componentManager() to fill the dialog's members
 * through RobberyWheelInjector. The wrapper from initializeComponentContext is shared by
 * getContext, both onAttach overloads and the re-attach check, while onGetLayoutInflater wraps the
 * inflater separately.
 */
package com.jalralix.threetiles.wheel.robbery;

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

public abstract class Hilt_RobberyWheelDialog<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements GeneratedComponentManagerHolder {
    /**
     * Built from the host context on the first attach and kept afterwards; getContext hands this
     * out instead of the bare host context.
     */
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Assigned only alongside componentContext, so a true value implies the wrapper exists.
     */
    private boolean disableGetContextFix;
    /**
     * Keeps injection to one call, even when a single attach runs both onAttach overloads.
     */
    private boolean injected;
    private final Object componentManagerLock = new Object();

    public Hilt_RobberyWheelDialog(KClass<VM> kClass) {
        super(kClass);
        this.disableGetContextFix = false;
        this.injected = false;
    }

    private void initializeComponentContext() {
        // Only the first call that finds no wrapper sets the wrapper and the flag; repeat calls
        // leave both untouched.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        // Returns null for a detached dialog unless the flag is true. Because the flag is true
        // only after a wrapper was built, that older wrapper is returned in that case.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory, so view models requested without an explicit factory are
        // created through DefaultViewModelFactories with that factory passed in.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // Flipped before the component is asked, so any second call returns without injecting.
            this.injected = true;
            ((RobberyWheelInjector) generatedComponent()).injectRobberyWheelDialog((RobberyWheelDialog) UnsafeCasts.unsafeCast(this));
        }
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
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        // Inflated views get a context wrapper tied to this dialog instead of only the activity
        // context.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The volatile field allows a lock-free read once set, and the re-check inside the lock
        // stops two callers from each creating a manager.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    @CallSuper
    @MainThread
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Checked before the wrapper is initialized: a wrapper left from an earlier attach must
        // resolve to this same activity, or checkState fails.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
