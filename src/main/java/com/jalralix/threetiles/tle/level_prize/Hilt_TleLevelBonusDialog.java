/*
 * Connects a BaseBoxDialog to Hilt for the level bonus dialog. The first attach wraps the host
 * context in a FragmentComponentManager wrapper; injection then runs once through
 * TleLevelBonusDialogComponent from the app.tlelevelprize package. A lazily created component
 * manager, guarded by a lock, supplies the component for both generatedComponent and inject. The
 * layout inflater is rebound to a fragment-bound wrapper, and getContext returns the wrapper
 * instead of the raw host context.
 */
package com.jalralix.threetiles.tle.level_prize;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.box.view.BaseBoxDialog;
import com.jalralix.threetiles.box.vm.BaseBoxDialogViewModel;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import app.tlelevelprize.TleLevelBonusDialogComponent;

import kotlin.reflect.KClass;

public abstract class Hilt_TleLevelBonusDialog<VM extends BaseBoxDialogViewModel> extends BaseBoxDialog<VM> implements GeneratedComponentManagerHolder {
    /**
     * Created on the first attach and reused afterwards. A later attach from a different activity
     * fails the check in onAttach(Activity).
     */
    private ContextWrapper componentContext;
    /**
     * Captured from the host context alongside the wrapper. When true, getContext still returns
     * the cached wrapper once the host context is null.
     */
    private boolean disableGetContextFix;
    /**
     * Volatile so the double-checked creation below hands other threads a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Keeps injection to a single run, although both onAttach overloads reach inject().
     */
    private boolean injected;

    public Hilt_TleLevelBonusDialog(KClass<VM> viewModelClass) {
        super(viewModelClass);
        this.disableGetContextFix = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * A guard on componentContext makes this a one-time setup; later calls change nothing.
     */
    private void initializeComponentContext() {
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
        // Before any attach the flag is still false, so this returns null rather than building a
        // wrapper over no context.
        if (super.getContext() == null && !this.disableGetContextFix)
            return null;
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Lets the Hilt factory wrap the default view model factory for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected)
            return;
        // Marked before the component call, so re-entering inject() while injection runs returns
        // early.
        this.injected = true;
        ((TleLevelBonusDialogComponent)generatedComponent()).injectTleLevelBonusDialog(UnsafeCasts.unsafeCast(this));
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // Wrapper setup precedes injection, so getContext() already yields the wrapper during
        // inject().
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The returned inflater wraps its context around this fragment, so inflated views resolve
        // through it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Only the first caller that finds no manager creates one under componentManagerLock; the
        // repeat null check covers a thread that waited on the lock.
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
        // An earlier wrapper, if present, must resolve to this same activity; otherwise checkState
        // throws and the dialog is not re-attached.
        ContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }
}
