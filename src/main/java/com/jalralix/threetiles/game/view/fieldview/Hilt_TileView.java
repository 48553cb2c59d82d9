/*
 * Injects dependencies into a tile view when it is created through its three-argument constructor,
 * the only one declared. inject lazily builds a ViewComponentManager, casts the component it
 * yields to TileViewComponent and passes this view, cast through TypeCaster, to injectTileView;
 * the injected flag stops a second injection.
 */
package com.jalralix.threetiles.game.view.fieldview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import fieldviewinjection.TileViewComponent;

import dagger.hilt.android.internal.managers.ViewComponentManager;

import hiltcomponents.GeneratedComponentHolder;
import hiltcomponents.TypeCaster;

public abstract class Hilt_TileView extends View implements GeneratedComponentHolder {
  public ViewComponentManager componentManager;
  public boolean injected;

  public Hilt_TileView(Context context, @Nullable AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    inject();
  }

  /**
   * First called from inject inside the constructor, so an overridden createComponentManager runs
   * before the subclass is initialized.
   */
  public final ViewComponentManager getComponentManager() {
    if (componentManager == null) {
      componentManager = createComponentManager();
    }
    return componentManager;
  }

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
      ((TileViewComponent) generatedComponent()).injectTileView(((TileView) TypeCaster.cast(this)));
    }
  }
}
