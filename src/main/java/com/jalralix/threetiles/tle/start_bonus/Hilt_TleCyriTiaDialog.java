/*
 * Injects dependencies into a triple-bonus dialog. On attach, it wraps the host context in a
 * component context and then asks the component behind componentManager() to fill in the dialog's
 * members. The wrapper built in initializeComponentContext is shared by getContext, both onAttach
 * overloads and the re-attach check. onGetLayoutInflater gives inflated views a wrapper of their
 * own.
 */
package com.jalralix.threetiles.tle.start_bonus;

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

import app.tlestartbonus.TleCyriTiaDialogComponent;

import kotlin.reflect.KClass;

public abstract class Hilt_TleCyriTiaDialog<VM extends BaseTripleBonusViewModel> extends BaseTripleBonusDialog<VM> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    /**
     * Set only together with componentContext, so it can be true only once that wrapper exists.
     */
    private boolean disableGetContextFix;
    /**
     * Guards inject(), because a single attach can pass through both onAttach overloads and the
     * members must be filled once.
     */
    private boolean injected;
    private final Object componentManagerLock = new Object();

    public Hilt_TleCyriTiaDialog(KClass<VM> kClass) {
        super(kClass);
        this.disableGetContextFix = false;
        this.injected = false;
    }

    private void initializeComponentContext() {
        // The null check means the first call fixes both the wrapper and the flag from the host
        // context, and later calls change nothing.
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
        // With no host, this returns null while the flag is false. Once the flag is true a wrapper
        // was already built, so that earlier wrapper is returned even though the host is gone.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory to DefaultViewModelFactories, so view models requested
        // without an explicit factory go through its factory with that one passed along.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!this.injected) {
            // Set before the component call, so a second onAttach, or a re-entry during injection,
            // skips injecting again.
            this.injected = true;
            ((TleCyriTiaDialogComponent) generatedComponent()).injectTleCyriTiaDialog((TleCyriTiaDialog) UnsafeCasts.unsafeCast(this));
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
        // Clones the inflater into a wrapper tied to this dialog, so views it inflates get a
        // context bound to the fragment rather than only to the activity.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking: the volatile read skips the lock once a manager exists, and the
        // second check stops two racing callers from each creating one.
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
        // Runs before initializeComponentContext. An existing wrapper must belong to this same
        // activity, otherwise checkState fails instead of reusing a wrapper bound to another
        // activity.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
