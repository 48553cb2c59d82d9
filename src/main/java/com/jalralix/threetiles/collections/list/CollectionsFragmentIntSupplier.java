/*
 * Defers a gradient size computation. invoke() returns the fragment's top gradient size for id 0
 * and its bottom size for any other id, returned as Object.
 */
package com.jalralix.threetiles.collections.list;

import kotlin.jvm.functions.Function0;

public final class CollectionsFragmentIntSupplier implements Function0 {
  public final int id;

  public final CollectionsFragment fragment;

  public CollectionsFragmentIntSupplier(CollectionsFragment collectionsFragment, int i) {
    this.id = i;
    this.fragment = collectionsFragment;
  }

  @Override
  public final Object invoke() {
    switch (this.id) {
      case 0:
        return this.fragment.computeTopGradientSize();
      default:
        return this.fragment.computeBottomGradientSize();
    }
  }
}
