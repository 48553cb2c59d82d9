package com.jalralix.threetiles.ads.rewards.loading;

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

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import kotlin.reflect.KClass;

/**
 * Base for the loading dialog that ties Hilt injection to the fragment lifecycle. Subclass fields
 * are filled during onAttach, before onCreate runs.
 */
public abstract class Hilt_RvLoadingDialog<
        VM extends BaseDialogViewModel<?>>
    extends BaseTemplateDialogFragment<VM>
    implements GeneratedComponentManagerHolder {

    /**
     * The Hilt component manager for this Fragment, created lazily.
     */
    private volatile FragmentComponentManager componentManager;

    /**
     * When set, {@link #getContext()} returns the component context even after the fragment has been detached.
     */
    private boolean disableGetContextFix = false;

    /**
     * Guards the lazy creation of {@link #componentManager}.
     */
    private final Object componentManagerLock = new Object();

    /**
     * Built once from the first attached context and never replaced, so later attaches reuse the
     * same wrapper.
     */
    private ContextWrapper componentContext;

    /**
     * Both onAttach overloads call inject(), and both may run for one attach. This flag keeps
     * injection to a single run per instance.
     */
    private boolean injected = false;

    public Hilt_RvLoadingDialog(final KClass<VM> viewModelType) {
        super(viewModelType);
    }

    private void initializeComponentContext() {
        if (componentContext == null) {
          componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
          // Read from the same first context and fixed for the life of the instance.
          disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    /**
     * Returns the generated component used by Hilt to perform injection. This method should not
     * be used directly unless trying to write a utility to get the component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public Context getContext() {
      // Once detached, the base context is null and null is reported, unless the fix is disabled.
      // In that case the earlier component context is returned instead.
      if (super.getContext() == null && !disableGetContextFix) {
        return null;
      }
      initializeComponentContext();
      return componentContext;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
      return DefaultViewModelFactories.getFragmentFactory(
          this,
          super.getDefaultViewModelProviderFactory());
    }

    public void inject() {
        if (!injected) {
            // Set before injecting, so a re-entrant or failed injection is never repeated.
            injected = true;
            // The component must implement this injector interface, or the cast throws
            // ClassCastException.
            RvLoadingDialogInjector injector = ((RvLoadingDialogInjector) generatedComponent());

            injector.injectRvLoadingDialog(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    @CallSuper
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    // A proxying LayoutInflater instance is created and returned which provides the Hilt-created Context
    // instead of the Activity or other Context that would be provided by the layout parent.
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated through the clone get the Hilt context rather than the parent's context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        // Double-checked locking. The volatile field makes the new manager fully visible to other
        // threads once it is assigned.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    @CallSuper
    @MainThread
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Captured before initializeComponentContext so the check sees the wrapper from any
        // earlier attach.
        ContextWrapper componentContext = this.componentContext;
        // A retained fragment reattached to a new activity would keep a wrapper around the old
        // one. That case fails here.
        Preconditions.checkState(
            componentContext == null
                || FragmentComponentManager.findActivity(componentContext) == activity,
            "onAttach called multiple times with different Context! Hilt Fragments"
                + " should not be retained.");
        initializeComponentContext();
        inject();
    }
}
