package com.jalralix.threetiles.memories.memory.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.core.fragments.BaseFragment;
import com.jalralix.threetiles.core.fragments.BaseViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Hilt base for MemoryFragment; injects once on attach.
 */
public abstract class Hilt_MemoryFragment<VM extends BaseViewModel> extends BaseFragment<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_MemoryFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.disableGetContextFix = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Runs once; both fields come from the first context and are kept.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Detached, this returns null unless disableGetContextFix was set on an earlier attach.
        if (super.getContext() == null) {
            if (!this.disableGetContextFix) {
                return null;
            }
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // Set first, so later calls, including from the other onAttach overload, do nothing.
            this.injected = true;
            // The generated component must implement MemoryFragmentInjector or this cast fails.
            MemoryFragmentInjector memoryFragmentInjector = (MemoryFragmentInjector)this.generatedComponent();
            MemoryFragment memoryFragment = dagger.hilt.internal.UnsafeCasts.unsafeCast(this);
            memoryFragmentInjector.injectMemoryFragment(memoryFragment);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        // super.onAttach(context) may itself reach onAttach(Activity); the guards stop a second
        // injection.
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Volatile plus the recheck under the lock give concurrent first callers one instance.
        if (this.componentManager == null) {
            Object lock;
            lock = this.componentManagerLock;
            synchronized (lock) {
                if (this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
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
        // Read before initializeComponentContext, so a first attach passes true and reattaching to
        // another activity passes false.
        ContextWrapper contextWrapper = this.componentContext;
        boolean sameActivity = contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity;
        String message = "onAttach called multiple times with different Context! Hilt Fragments should not be retained.";
        dagger.hilt.internal.Preconditions.checkState(sameActivity, message);
        this.initializeComponentContext();
        this.inject();
    }

    public Hilt_MemoryFragment() {
        // Java defaults leave injected and disableGetContextFix false, as in the other
        // constructor.
        this.componentManagerLock = new Object();
    }
}
