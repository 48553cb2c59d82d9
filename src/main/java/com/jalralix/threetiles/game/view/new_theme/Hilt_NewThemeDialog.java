/*
 * Gives a theme dialog fragment its Hilt dependency setup: on attach it builds a wrapped context,
 * creates the fragment component and injects the dialog's fields through NewThemeDialogComponent.
 * One lazily built component manager is shared by generatedComponent, inject and the wrapped
 * contexts. The injected flag keeps injection to a single pass, whichever attach callback fires
 * first. getContext, the layout inflater and the default view model factory all route through the
 * fragment component, so views and view models see the same bindings.
 */
package com.jalralix.threetiles.game.view.new_theme;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.dialogs.BaseDialogViewModel;
import com.jalralix.threetiles.dialogs.BaseTemplateDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import app.newtheme.NewThemeDialogComponent;

import kotlin.reflect.KClass;

public abstract class Hilt_NewThemeDialog<VM extends BaseDialogViewModel<?>> extends BaseTemplateDialogFragment<VM> implements GeneratedComponentManagerHolder {
    
    /**
     * Wrapper around the host context that carries this fragment's component; it stays null until
     * initializeComponentContext first runs and is never reset afterwards.
     */
    private ContextWrapper componentContext;
    
    private volatile FragmentComponentManager componentManager;
    
    /**
     * Read from the host context once, together with the wrapper; when true, getContext keeps
     * returning the wrapper even after the host context is gone.
     */
    private boolean disableGetContextFix = false;
    
    private final Object componentManagerLock = new Object();
    
    private boolean injected = false;
    	    
    public Hilt_NewThemeDialog ( KClass<VM> cls ) {
        super(cls);
    }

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
        // With no host context and the fix enabled, this reports null as a detached fragment
        // would, rather than handing out a stale wrapper.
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
        // The flag flips before the component call, so a second attach callback skips injection;
        // the cast treats this object as a NewThemeDialog.
        if ((!this.injected)) {
            this.injected = true;
            ((NewThemeDialogComponent)this.generatedComponent()).injectNewThemeDialog(UnsafeCasts.<NewThemeDialog>unsafeCast(this));
        }
    }

    @Override
    @CallSuper()
    public void onAttach( Context context ) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater( Bundle bundle ) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning with a component-aware wrapper lets views inflated for this dialog reach the
        // fragment component.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager(  ) {
        // Double-checked locking: the volatile field lets the fast path skip the lock once the
        // manager exists, and the inner check stops two threads from building two managers.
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
        // If a wrapper already exists, it must belong to this same activity; attaching to a
        // different one fails the state check.
        Preconditions.checkState(
            (((contextWrapper == null) || (FragmentComponentManager.findActivity(contextWrapper) == activity))), "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        this.initializeComponentContext();
        this.inject();
    }

}
