/*
 * Injection entry point that Hilt_MetaEditorDialog.inject casts its component to.
 */
package com.jalralix.threetiles.meta.editor.view;

public interface MetaEditorComponent {
  void injectMetaEditorDialog(MetaEditorDialog dialog);
}
