package com.jalralix.threetiles.inapps.playable;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import com.jalralix.threetiles.core.fragments.BaseFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Adds Hilt injection to a BaseFragment. inject() casts this to TriplePlayableInAppFragment, so any
 * other subclass fails that cast when it is attached.
 */
public abstract class Hilt_TriplePlayableInAppFragment extends BaseFragment<TriplePlayableInAppViewModel> implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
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
        // Double-checked locking on a volatile field means only one manager is ever created, even
        // if two threads ask for the first time at once.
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
        // A retained fragment that is reattached to a different activity would keep a wrapper
        // bound to the old one, so this check fails fast instead.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should" +
                        " not be retained.");
        // Both attach overloads set up the context and then inject. The null check and the
        // injected flag turn repeat calls into no-ops.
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
        // Views inflated through this clone see the Hilt wrapper, so they can reach this
        // fragment's component.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
    
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the default factory so Hilt view models get their dependencies. Other view models
        // still use the wrapped default.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    
    private void initializeComponentContext() {
        // This is set once only. Later attaches keep the first wrapper and the flag read at that
        // time.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public Context getContext() {
        // With no host it returns null like a plain fragment. If the fix is disabled, it returns
        // the cached wrapper instead.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    public void inject() {
        // Injection runs once per instance, although both onAttach overloads call this.
        if (!injected) {
            injected = true;
            ((TriplePlayableInAppFragmentInjector) generatedComponent()).injectTriplePlayableInAppFragment(UnsafeCasts.<TriplePlayableInAppFragment>unsafeCast(this));
        }
    }

    public Hilt_TriplePlayableInAppFragment(@LayoutRes int contentLayoutId) {
        super(contentLayoutId);
    }

    public Hilt_TriplePlayableInAppFragment() {
    }
}
