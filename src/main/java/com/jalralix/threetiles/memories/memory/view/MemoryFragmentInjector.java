package com.jalralix.threetiles.memories.memory.view;

/**
 * Hilt_MemoryFragment.inject() casts the component to this type.
 */
public interface MemoryFragmentInjector {
  void injectMemoryFragment(MemoryFragment fragment);
}
