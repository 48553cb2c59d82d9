/*
 * Attaches a Hilt component to a menu-section fragment base and injects its fields on the first
 * attach only, casting the component to ShopFragmentInjector and this fragment to ShopFragment.
 * componentManager() creates the FragmentComponentManager once, using double-checked locking on a
 * private lock object. The wrapped component context comes before injection in both onAttach
 * overloads. The same wrapper then serves getContext() and the cloned layout inflater, and
 * DefaultViewModelFactories wraps the inherited view-model factory. The only constructor takes a
 * layout id.
 */
package com.jalralix.threetiles.shop.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.menu.view.MenuSectionFragment;
import com.jalralix.threetiles.menu.vm.MenuSectionViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ShopFragment<VM extends MenuSectionViewModel> extends MenuSectionFragment<VM> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Volatile because componentManager() reads it without the lock on its fast path.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject(), so re-attaching the same instance leaves the injected fields untouched.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    /**
     * Called only from inside the locked block in componentManager(), and at most once.
     */
    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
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
        // Fails when a wrapper from an earlier attach points to a different activity than the one
        // now attaching.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should" +
                        " not be retained.");
        // Runs before inject() so that the wrapper exists before any component lookup.
        initializeComponentContext();
        inject();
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
        // The clone carries a context wrapped for this fragment, so views inflated through it see
        // that wrapper.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    private void initializeComponentContext() {
        if (componentContext == null) {
            // Runs only while componentContext is null, so the first attach fixes both the wrapper
            // and the flag for the life of the instance.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With the flag false, a null host context yields null, for example before attach or after
        // detach. With the flag true, the stored wrapper is returned even when the host context is
        // null.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((ShopFragmentInjector) generatedComponent()).injectShopFragment(UnsafeCasts.<ShopFragment>unsafeCast(this));
        }
    }

    public Hilt_ShopFragment(@LayoutRes int contentLayoutId) {
        // Forwards the layout id to MenuSectionFragment.
        super(contentLayoutId);
    }
}
