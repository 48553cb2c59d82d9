/*
 * Injects dependencies into a ViewGroup-based game view as soon as it is constructed. Each
 * constructor calls inject, which builds the Hilt component manager on first use, casts its
 * component to GameViewInjector and passes this view in. The injected flag limits injection to a
 * single run even if inject is called again.
 */
package com.jalralix.threetiles.game.view.fieldview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import app.fieldview.GameViewInjector;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_GameView extends ViewGroup implements GeneratedComponentManager<Object> {
  public ViewComponentManager componentManager;
  public boolean injected;

  public Hilt_GameView(Context context, AttributeSet attrs) {
    super(context, attrs);
    // Runs during superclass construction, before any subclass field initializer, so a subclass
    // field that has an initializer would overwrite the injected value.
    inject();
  }

  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

  /**
   * The false argument asks for a view component without fragment bindings.
   */
  public ViewComponentManager createComponentManager() {
    return new ViewComponentManager(this, false);
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  public void inject() {
    if (!injected) {
      injected = true;
      ((GameViewInjector) generatedComponent()).injectGameView(((GameView) UnsafeCasts.unsafeCast(this)));
    }
  }

  public Hilt_GameView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }
}
