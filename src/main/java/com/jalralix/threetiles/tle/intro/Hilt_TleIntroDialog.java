/*
 * Connects a BaseDialogFragment to Hilt for the intro dialog. On attach it wraps the host context
 * in a FragmentComponentManager wrapper, then injects members once through
 * TleIntroDialogComponent. The component manager is built lazily under a lock and backs
 * generatedComponent and inject. The layout inflater is rebound to a wrapper tied to this
 * fragment. getContext returns that wrapper, or null when no host is attached and the context fix
 * is not disabled.
 */
package com.jalralix.threetiles.tle.intro;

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

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.reflect.KClass;

public abstract class Hilt_TleIntroDialog<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    /**
     * Built once, on the first attach, and kept for the fragment's lifetime. It lets a repeat
     * attach be checked against the original activity.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked creation in componentManager() is published safely across
     * threads.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Taken from the host context when the wrapper is built. When true, getContext keeps returning
     * the cached wrapper after the host is gone.
     */
    private boolean disableGetContextFix;
    /**
     * Guards inject(), which both onAttach overloads call, so injection happens at most once.
     */
    private boolean injected;
    private final Object componentManagerLock;

    public Hilt_TleIntroDialog(KClass<VM> viewModelClass) {
        super(viewModelClass);
        this.componentManagerLock = new Object();
        this.injected = false;
        this.disableGetContextFix = false;
    }

    /**
     * Skips everything once a wrapper exists, so neither the wrapper nor the flag is ever rebuilt.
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
        // No host and no opt-out means no context, instead of handing back a wrapper over a
        // detached host.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Routes view model creation for this fragment through the Hilt factory, which wraps the
        // default one.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected)
            return;
        // Flag set before the call, so nested calls to inject() during injection return at once.
        this.injected = true;
        ((TleIntroDialogComponent) generatedComponent()).injectTleIntroDialog(UnsafeCasts.unsafeCast(this));
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper exists before inject() runs, so injected code that calls getContext() gets
        // it.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater uses a fragment-bound wrapper, so inflated views resolve through
        // this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // The outer null check avoids locking after creation; the inner one, under
        // componentManagerLock, prevents creating the manager twice.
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
        // Any wrapper from an earlier attach must belong to the same activity, or checkState
        // throws.
        ContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }
}
