/*
 * Base class for a badge view that Hilt injects while it is being constructed. The constructor
 * calls inject(), which takes the TleEnterBadgeComponent from a ViewComponentManager created on
 * first use and injects the view a single time. In edit mode, where isInEditMode() is true,
 * injection is skipped so the view can be built without a Hilt component.
 */
package com.jalralix.threetiles.badge.view.badge;

import android.content.Context;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

import app.badge.BadgeState;

import promo.badge.BadgeParams;
import promo.badge.TleEnterBadgeComponent;

public abstract class Hilt_TleEnterBadgeView<BadgeType extends BadgeState> extends BaseBadgeView<BadgeType> implements GeneratedComponentManagerHolder {
    /**
     * Created by componentManager() on its first call; no lock guards it.
     */
    private ViewComponentManager componentManager;

    private boolean injected = false;

    public Hilt_TleEnterBadgeView(Context context, BadgeParams params) {
        super(context, params);
        // Injection follows super(...), so the base view is set up before fields are injected.
        if (!isInEditMode()) {
            inject();
        }
    }

    public ViewComponentManager createComponentManager() {
        // The false argument tells the manager this view's component takes no fragment bindings.
        return new ViewComponentManager(this, false);
    }

    /**
     * Returns the generated component used by Hilt to perform injection. This method should not
     * be used directly unless trying to write a utility to get the component.
     */
    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public void inject() {
        if (!injected) {
            // Set before the component call, so a repeated inject() call does nothing.
            injected = true;
            TleEnterBadgeComponent injector = ((TleEnterBadgeComponent) generatedComponent());
            injector.injectTleEnterBadgeView(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final ViewComponentManager componentManager() {
        if (componentManager == null) {
            componentManager = createComponentManager();
        }
        return componentManager;
    }
}
