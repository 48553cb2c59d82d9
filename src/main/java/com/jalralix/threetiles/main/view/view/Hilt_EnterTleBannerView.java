package com.jalralix.threetiles.main.view.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Base for the main screen's TLE banner view, which injects its fields from the constructor.
 */
public abstract class Hilt_EnterTleBannerView extends ConstraintLayout implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;

    /**
     * Set on the first inject() call, so later calls do nothing.
     */
    private boolean injected = false;

    public Hilt_EnterTleBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Skipped in the layout editor's edit mode, where injected fields stay unset.
        if (!isInEditMode()) {
            inject();
        }
    }

    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            injected = true;
            // The component must implement this interface, or the cast throws ClassCastException.
            EnterTleBannerViewInjector injector = ((EnterTleBannerViewInjector) generatedComponent());
            injector.injectEnterTleBannerView(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ViewComponentManager componentManager() {
        // Created on first use and kept for the view's lifetime.
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}
