/*
 * Makes a badge view supply its own dependencies through Hilt while it is being constructed. The
 * constructor calls inject(), which gets the view's component from a ViewComponentManager built on
 * first use. inject() casts that component to NorlaTixBadgeComponent and passes itself in as a
 * NorlaTixBadgeView, so the concrete class must be that type.
 */
package com.jalralix.threetiles.badge.view.badge;

import android.content.Context;

import app.badge.BadgeState;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import promo.badge.BadgeParams;
import promo.badge.NorlaTixBadgeComponent;

public abstract class Hilt_NorlaTixBadgeView<BadgeType extends BadgeState> extends BaseBadgeView<BadgeType> implements GeneratedComponentManagerHolder {
  /**
   * Created on the first call to componentManager(), with a plain null check and no lock.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  public Hilt_NorlaTixBadgeView(Context context, BadgeParams params) {
    super(context, params);
    // Skipped in layout editor preview, where isInEditMode() is true, so no component is looked up
    // there.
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
      ((NorlaTixBadgeComponent) (generatedComponent())).injectNorlaTixBadgeView(UnsafeCasts.<NorlaTixBadgeView>unsafeCast(this));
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
