package com.jalralix.threetiles.main.view.view;

/**
 * Hilt_MetaImageView.inject() casts the component to this type.
 */
public interface MetaImageViewInjector {
  void injectMetaImageView(MetaImageView view);
}
