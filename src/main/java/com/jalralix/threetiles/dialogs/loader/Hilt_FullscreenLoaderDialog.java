/*
 * Connects a dialog fragment to its Hilt fragment component. Either onAttach overload first builds
 * a context wrapper from the host context, then injects through the component held by a lazily
 * created, lock-guarded FragmentComponentManager. getContext and the layout inflater then hand out
 * wrapped contexts, so lookups and inflated views reach that same component. The wrapper, the
 * getContext flag and the injected flag are each set once and never cleared.
 */
package com.jalralix.threetiles.dialogs.loader;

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
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import kotlin.reflect.KClass;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

/**
 * Base for FullscreenLoaderDialog, as for the other Hilt dialogs: a wrapped context, the Hilt view model factory (its
 * StubDialogViewModel has no constructor the default factory can call) and members injected once.
 */
public abstract class Hilt_FullscreenLoaderDialog<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements GeneratedComponentManagerHolder {
    /**
     * Built on the first attach and kept after a detach. onAttach(Activity) compares later
     * attaches against the activity it wraps.
     */
    private ContextWrapper componentContext;
    /**
     * Read at the same moment as the wrapper. When true, getContext keeps returning the old
     * wrapper once the host context is gone.
     */
    private boolean disableGetContextFix;
    private boolean injected;
    /**
     * Volatile so the double-checked creation in componentManager() hands other threads a fully
     * built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();

    public Hilt_FullscreenLoaderDialog(KClass<VM> kClass) {
        super(kClass);
    }

    /**
     * Must run after super.onAttach, when super.getContext() is no longer null. Only the first
     * call that sees a null wrapper sets both fields.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Before any attach the flag is still false, so this returns null just as a plain fragment
        // would.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models get their dependencies, while other view
        // models fall back to the wrapped default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // Set before the injector runs, so the second onAttach overload and any nested call
            // skip injection. The cast below throws ClassCastException unless the instance is a
            // FullscreenLoaderDialog.
            this.injected = true;
            ((FullscreenLoaderDialogComponent) this.generatedComponent()).injectFullscreenLoaderDialog((FullscreenLoaderDialog) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated for this dialog get a wrapper bound to this fragment instead of the
        // parent inflater's own context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer check skips the lock once the manager exists, and the inner check keeps two
        // first callers from building two managers.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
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
        // Passes on the first attach, when the wrapper is null, and on a re-attach to the same
        // activity; attaching to a different activity fails the check below.
        boolean stateValid = this.componentContext == null || FragmentComponentManager.findActivity(this.componentContext) == activity;
        Preconditions.checkState(stateValid, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }
}
