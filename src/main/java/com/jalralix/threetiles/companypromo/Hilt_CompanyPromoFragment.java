/*
 * Connects a BaseFragment to a fragment-scoped Hilt component and injects CompanyPromoFragment's
 * fields on attach. Both onAttach overloads follow the same sequence: attach the superclass,
 * create a component-bound ContextWrapper once, then call inject(). inject() casts the lazily
 * built component to CompanyPromoFragmentComponent and calls it at most once. getContext(), the
 * cloned layout inflater and the default view-model factory all route through that component.
 */
package com.jalralix.threetiles.companypromo;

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

public abstract class Hilt_CompanyPromoFragment<VM extends BaseViewModel> extends BaseFragment<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    /**
     * Stays false until the wrapper is first built; together with a null base context, it makes
     * getContext() return null.
     */
    private boolean disableGetContextFix;
    private volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager = null;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    /**
     * Invoked at most once per instance, from componentManager() while holding
     * componentManagerLock.
     */
    public dagger.hilt.android.internal.managers.FragmentComponentManager createComponentManager() {
        return new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Without a base context and with the fix enabled, there is nothing to wrap yet
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // The flag flips before injection, so a failing component call is not attempted again.
            this.injected = true;
            ((CompanyPromoFragmentComponent) generatedComponent()).injectCompanyPromoFragment((CompanyPromoFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
        }
    }

    /**
     * Passes i straight to BaseFragment; the no-argument constructor further down uses
     * BaseFragment's default one.
     */
    public Hilt_CompanyPromoFragment(int i) {
        super(i);
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            // Built only once, and both onAttach overloads and getContext() funnel through here,
            // so the first caller fixes the wrapper's base context.
            this.componentContext = dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = dagger.hilt.android.flags.FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning leaves the parent inflater untouched, while views inflated for this fragment
        // resolve through the component-aware context.
        return inflater.cloneInContext(dagger.hilt.android.internal.managers.FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public Hilt_CompanyPromoFragment() {
    }

    @Override
    public final dagger.hilt.android.internal.managers.FragmentComponentManager componentManager() {
        // Double-checked locking so the component manager is created only once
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
        // Fails when a cached wrapper belongs to another activity, which happens when the same
        // fragment instance is attached to a second host.
        dagger.hilt.internal.Preconditions.checkState(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
