package com.jalralix.threetiles.memories.list.view;

/**
 * Hilt_MemoriesFragment.inject() casts the component to this type.
 */
public interface MemoriesFragmentInjector {
  void injectMemoriesFragment(MemoriesFragment fragment);
}
