package com.jalralix.threetiles.main.view.view;

/**
 * The view component's injector for MetaImageView, as ViewComponentBase names it.
 */
public interface MetaImageViewInjector {
  void injectMetaImageView(MetaImageView view);
}
