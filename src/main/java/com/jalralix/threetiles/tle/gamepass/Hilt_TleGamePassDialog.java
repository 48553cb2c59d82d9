/*
 * Connects a BaseDialogFragment to Hilt. It wraps the fragment's host context so lookups resolve
 * through a FragmentComponentManager, then injects the dialog's members once through
 * TleGamePassDialogComponent. Both onAttach overloads run the same steps in the same order: call
 * super, build the wrapped context, then inject. The component manager is created lazily under a
 * lock. generatedComponent and inject go through that manager, and the layout inflater is rebound
 * to a wrapper tied to this fragment. getContext hands out the wrapper instead of the raw host
 * context, or null when no host is attached.
 */
package com.jalralix.threetiles.tle.gamepass;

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
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.reflect.KClass;

public abstract class Hilt_TleGamePassDialog<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements GeneratedComponentManagerHolder {
    /**
     * Host context wrapped for component lookups. It is built on the first attach and reused
     * afterwards, so a later attach must come from the same activity.
     */
    private ContextWrapper componentContext;
    /**
     * Volatile so the double-checked creation in componentManager() publishes a fully constructed
     * manager to other threads.
     */
    private volatile FragmentComponentManager componentManager;
    /**
     * Read from the host context when the wrapper is built. When true, getContext keeps returning
     * the cached wrapper even after super.getContext() becomes null.
     */
    private boolean disableGetContextFix;
    /**
     * Lets inject() run at most once, although both onAttach overloads call it.
     */
    private boolean injected;
    private final Object componentManagerLock;

    public Hilt_TleGamePassDialog(KClass<VM> viewModelClass) {
        super(viewModelClass);
        this.disableGetContextFix = false;
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Does nothing once componentContext is set, so the wrapper and the flag are fixed by the
     * first attach.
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
        // With no host attached and the fix not disabled, this reports no context rather than a
        // stale wrapper.
        if (super.getContext() == null && !this.disableGetContextFix)
            return null;
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory through DefaultViewModelFactories so this fragment's view
        // models are created through Hilt.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (this.injected)
            return;
        // Set before the injector call, so a re-entrant inject() during injection returns early
        // instead of injecting twice.
        this.injected = true;
        ((TleGamePassDialogComponent) generatedComponent()).injectTleGamePassDialog(UnsafeCasts.unsafeCast(this));
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        // The wrapper is set up first, so getContext() already returns it while members are being
        // injected.
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a context wrapper tied to this fragment, so views inflated
        // for the dialog resolve through it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the unlocked read skips the lock once the manager exists, and
        // the second check stops two threads from each creating one.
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
        // Snapshot of any wrapper from an earlier attach. A repeat attach passes only if that
        // wrapper resolves to the same activity; otherwise checkState throws.
        ContextWrapper contextWrapper = componentContext;
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeComponentContext();
        inject();
    }
}
