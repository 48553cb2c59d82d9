/*
 * Injects dependencies into a ConstraintLayout-based badge view from whichever of its four
 * constructors is used, each of which ends by calling inject. The component manager is created on
 * first request and then reused, and both generatedComponent and componentManager go through it.
 * inject casts the component to TleBadgeViewComponent and hands over this view, guarded by a flag
 * so that it happens once.
 */
package com.jalralix.threetiles.game.view.offers;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import offersinjection.TleBadgeViewComponent;

import hiltcomponents.GeneratedComponentHolder;
import hiltcomponents.TypeCaster;

public abstract class Hilt_TleBadgeView extends ConstraintLayout implements GeneratedComponentHolder {
  private ViewComponentManager componentManager;

  private boolean injected;

  public Hilt_TleBadgeView(Context context) {
    super(context);
    inject();
  }

  public Hilt_TleBadgeView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    inject();
  }

  public Hilt_TleBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    inject();
  }

  /**
   * Limited to API 21 and later, where the four-argument View constructor taking a style resource
   * exists.
   */
  @TargetApi(21)
  public Hilt_TleBadgeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
      int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    inject();
  }

  /**
   * Returns the same cached manager as getComponentManager, typed as a GeneratedComponentHolder.
   */
  public GeneratedComponentHolder componentManager() {
    return getComponentManager();
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  public ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((TleBadgeViewComponent) generatedComponent()).injectTleBadgeView(((TleBadgeView) TypeCaster.cast(this)));
    }
  }
}
