/*
 * The type that Hilt_JalveVexTutorDialog casts its component to before it injects itself.
 */
package com.jalralix.threetiles.jalvevex.tutor;

public interface JalveVexTutorDialogInjector {
  void injectJalveVexTutorDialog(JalveVexTutorDialog dialog);
}
