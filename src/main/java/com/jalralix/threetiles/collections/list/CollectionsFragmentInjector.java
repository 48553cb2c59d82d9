/*
 * The type that Hilt_CollectionsFragment casts its component to when it injects itself.
 */
package com.jalralix.threetiles.collections.list;

public interface CollectionsFragmentInjector {
  void injectCollectionsFragment(CollectionsFragment fragment);
}
