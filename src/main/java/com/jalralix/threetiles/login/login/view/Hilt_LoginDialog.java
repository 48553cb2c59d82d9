package com.jalralix.threetiles.login.login.view;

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

/**
 * Base for LoginDialog that adds Hilt injection. The subclass must be
 * LoginDialog, since inject casts this to it.
 */
public abstract class Hilt_LoginDialog<VM extends BaseDialogViewModel<?>> extends BaseDialogFragment<VM> implements GeneratedComponentManagerHolder {
    
    private ContextWrapper componentContext;
    
    private volatile FragmentComponentManager componentManager;
    
    private boolean disableGetContextFix = false;
    
    private final Object componentManagerLock = new Object();
    
    private boolean injected = false;
    	    
    public Hilt_LoginDialog ( KClass<VM> cls ) {
        super(cls);
    }

    /**
     * Only the first call builds the wrapper, and later host context changes are not picked up.
     * onAttach(Activity) guards against such a change.
     */
    private void initializeComponentContext(  ) {
        if ((this.componentContext == null)) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager(  ) {
        return new FragmentComponentManager(this);
    }

    @Override
    public final Object generatedComponent(  ) {
        return this.componentManager().generatedComponent();
    }

    @Override
    public Context getContext(  ) {
        // A detached fragment returns null unless the fix is disabled. When disabled, the wrapper
        // from attach is returned.
        if (((super.getContext() == null) && !this.disableGetContextFix)) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory(  ) {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    public void inject(  ) {
        // Set before injecting, so the second onAttach overload does not inject again.
        if ((!this.injected)) {
            this.injected = true;
            ((LoginDialogComponent)this.generatedComponent()).injectLoginDialog(UnsafeCasts.<LoginDialog>unsafeCast(this));
        }
    }

    @Override
    @CallSuper()
    public void onAttach( Context context ) {
        // super must run first, because the wrapper is built from super.getContext().
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater( Bundle bundle ) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Views inflated by this fragment get a context wrapped around the fragment, not the plain
        // host context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager(  ) {
        // Double-checked locking. The volatile field publishes the manager created under the lock
        // to unlocked readers.
        if ((this.componentManager == null)) {
            synchronized (this.componentManagerLock) {
                if ((this.componentManager == null)) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    @CallSuper()
    @MainThread()
    public void onAttach( Activity activity ) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Throws if the stored wrapper belongs to another activity, meaning this instance was kept
        // across activities.
        Preconditions.checkState(
            (((contextWrapper == null) || (FragmentComponentManager.findActivity(contextWrapper) == activity))), "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initializeComponentContext();
        this.inject();
    }

}
