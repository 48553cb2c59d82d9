/*
 * Injects dependencies into a badge view through Hilt. Unless the view is in edit mode, the
 * constructor calls inject. inject lazily creates one view component manager, gets the component
 * from it, and hands this view to injectValraNorBadgeView. The injected flag stops injection from
 * running more than once.
 */
package com.jalralix.threetiles.badge.view.badge;

import F0.BadgeModel;

import M0.BadgeViewParams;
import M0.ValraNorBadgeViewComponent;

import android.content.Context;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

public abstract class Hilt_ValraNorBadgeView<BadgeType extends BadgeModel> extends BaseBadgeView<BadgeType> implements GeneratedComponentManagerHolder {
    private ViewComponentManager componentManager;
    private boolean injected;

    public Hilt_ValraNorBadgeView(Context context, BadgeViewParams badgeViewParams) {
        super(context, badgeViewParams);
        // Layout-tool previews skip injection, so any fields it would set stay unset there.
        if (!isInEditMode()) {
            inject();
        }
    }

    /**
     * It is not final, so a subclass can override it. componentManager calls it only while no
     * manager is cached.
     */
    public ViewComponentManager createComponentManager() {
        return new ViewComponentManager(this, false);
    }

    @Override // GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override // GeneratedComponentManagerHolder
    public final ViewComponentManager componentManager() {
        // Built on first use, so the constructor's inject call and every later caller share the
        // same manager.
        if (this.componentManager == null) {
            this.componentManager = createComponentManager();
        }
        return this.componentManager;
    }

    public void inject() {
        // Later calls do nothing once the flag is set.
        if (!this.injected) {
            this.injected = true;
            ((ValraNorBadgeViewComponent) generatedComponent()).injectValraNorBadgeView((ValraNorBadgeView) UnsafeCasts.unsafeCast(this));
        }
    }
}
