/*
 * Gives a triple-bonus dialog base a Hilt component, and injects its members when it first
 * attaches. componentManager() creates the FragmentComponentManager at most once through
 * double-checked locking, and generatedComponent() returns the component it holds. Both onAttach
 * overloads first set up the component context wrapper and then call inject(). inject() casts the
 * component to RegularCyriTiaDialogComponent and passes this dialog. The same wrapper is returned
 * by getContext() and used to clone the layout inflater, and the inherited view-model factory is
 * wrapped by DefaultViewModelFactories. The constructor forwards the view-model class to
 * BaseTripleBonusDialog.
 */
package com.jalralix.threetiles.start_bonus;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.triple_bonus.view.BaseTripleBonusDialog;
import com.jalralix.threetiles.triple_bonus.vm.BaseTripleBonusViewModel;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.cyritia.RegularCyriTiaDialogComponent;

import kotlin.reflect.KClass;

/**
 * Injection base for BaseTripleBonusDialog. inject() casts this to RegularCyriTiaDialog, so
 * only that subclass injects without a ClassCastException.
 */
public abstract class Hilt_RegularCyriTiaDialog<VM extends BaseTripleBonusViewModel> extends BaseTripleBonusDialog<VM> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Volatile so the unlocked read in componentManager() sees a completely built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Once set, later attaches skip injection, so members are injected at most once per instance.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check avoids the lock after creation, and the inner check lets only one thread
        // create the manager.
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
        // A wrapper from an earlier attach must resolve to the activity now attaching, or the
        // check fails with the given message.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should" +
                        " not be retained.");
        // The wrapper is built before injection, and an existing wrapper is kept as is.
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
        // The inflater is cloned with this dialog's wrapped context, so the inflated views get
        // that context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    private void initializeComponentContext() {
        if (componentContext == null) {
            // The wrapper and the flag are both read from the host context at most once, on the
            // first attach.
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // Returns null while the host context is null unless the flag was set at the first attach.
        // In that case the saved wrapper is returned even after a detach.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public void inject() {
        if (!injected) {
            injected = true;
            ((RegularCyriTiaDialogComponent) generatedComponent()).injectRegularCyriTiaDialog(UnsafeCasts.<RegularCyriTiaDialog>unsafeCast(this));
        }
    }

    /**
     * Passes the view-model class to BaseTripleBonusDialog, which receives it as a KClass.
     */
    public Hilt_RegularCyriTiaDialog(KClass<VM> viewModelClass) {
        super(viewModelClass);
    }
}
