/*
 * Injects a Lottie animation view through Hilt. The constructor asks a lazily created
 * ViewComponentManager for the generated component and passes this view to its injector, and a
 * flag keeps injection to one pass.
 */
package com.jalralix.threetiles.game.view.view;

import android.content.Context;
import android.util.AttributeSet;

import com.airbnb.lottie.LottieAnimationView;

import app.refill.StoneDecorViewComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Base that injects StoneDecorView through Hilt as soon as the constructor runs, before any
 * subclass constructor body executes. Injection is skipped in edit mode.
 */
public abstract class Hilt_StoneDecorView extends LottieAnimationView implements GeneratedComponentManager<Object> {
  /**
   * Created without any lock on the first componentManager() call and reused afterwards.
   */
  private ViewComponentManager componentManager;

  private boolean injected;

  public Hilt_StoneDecorView(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (!isInEditMode()) {
      inject();
    }
  }

  public final ViewComponentManager componentManager() {
    if (componentManager == null) {
      componentManager = new ViewComponentManager(this, false);
    }
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  /**
   * When the constructor skipped injection in edit mode, the flag stays false, so a later call
   * would still inject.
   */
  public void inject() {
    if (!injected) {
      injected = true;
      ((StoneDecorViewComponent) generatedComponent()).injectStoneDecorView(UnsafeCasts.<StoneDecorView>unsafeCast(this));
    }
  }
}
