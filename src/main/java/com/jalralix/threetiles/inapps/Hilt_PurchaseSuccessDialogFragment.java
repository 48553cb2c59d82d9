/*
 * Base for a purchase-success dialog fragment that sets up dependency injection when the fragment
 * attaches. Either onAttach overload builds the wrapped component context once and then calls
 * inject. inject hands this fragment to the FragmentInjector taken from the lazily created
 * component manager. getContext returns that wrapped context, so it is null before attach, and the
 * layout inflater is rebuilt around the parent inflater.
 */
package com.jalralix.threetiles.inapps;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.lifecycle.ViewModelProvider;

import app.di.generated.components.FragmentInjector;

import com.jalralix.threetiles.core.dialogs.BaseDialogViewModel;
import com.jalralix.threetiles.core.dialogs.BaseTemplateDialogFragment;

import n.b.a.c.c.e;
import n.b.a.c.c.f;
import n.b.b.b_2;

public abstract class Hilt_PurchaseSuccessDialogFragment<VM extends BaseDialogViewModel> extends
        BaseTemplateDialogFragment<VM>
        implements b_2 {
    /**
     * Stays null until the first attach; being non-null is what makes initializeComponentContext
     * do its work only once.
     */
    private ContextWrapper componentContext;

    public Hilt_PurchaseSuccessDialogFragment(d.a.e<VM> factory) {
        super(factory);
    }

    private void initializeComponentContext() {
        if (this.componentContext == null) {
            // Built from super.getContext rather than this.getContext, which would still return
            // this null field.
            this.componentContext = new f.a_2(super.getContext(), this);
            inject();
        }
    }

    public b_2 componentManager() {
        return getComponentManager();
    }

    public e createComponentManager() {
        return new e(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
        // Returns null before the first onAttach, because the field is assigned only during
        // attach.
        return this.componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return b.n.d.x.e.D(this);
    }

    public void inject() {
        // The flag makes repeated attaches inject the fragment at most once.
        if (!this.injected) {
            this.injected = true;
            ((FragmentInjector) generatedComponent()).injectPurchaseSuccessDialogFragment((PurchaseSuccessDialogFragment) this);
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return LayoutInflater.from(new f.a_2(onGetLayoutInflater, this));
    }

    // Lazily creates the component manager with double-checked locking.
    public final e getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // Rechecked under the lock so two threads that both passed the first check still
                // create only one manager.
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
        boolean attachedToSameActivity = true;
        // A first attach, with a null wrapper, always passes; a later attach passes only if e.b of
        // the stored wrapper is this same activity instance.
        if (!(contextWrapper == null || e.b(contextWrapper) == activity)) {
            attachedToSameActivity = false;
        }
        b.n.d.x.e.r(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
    }

    /**
     * Volatile so the unsynchronized first read in getComponentManager sees a fully assigned
     * reference.
     */
    private volatile e componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
}
