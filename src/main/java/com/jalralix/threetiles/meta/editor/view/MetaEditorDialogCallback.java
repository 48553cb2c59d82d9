/*
 * Wraps MetaEditorDialog click handlers as a Kotlin Function1; operation 0 selects the close
 * handler and any other value the star-counter handler.
 */
package com.jalralix.threetiles.meta.editor.view;

import android.view.View;

import kotlin.jvm.functions.Function1;

public final class MetaEditorDialogCallback implements Function1 {
    public final int operation;
    public final MetaEditorDialog dialog;

    public MetaEditorDialogCallback(MetaEditorDialog metaEditorDialog, int i) {
        this.operation = i;
        this.dialog = metaEditorDialog;
    }

    // Dispatches to the dialog handler selected by operation.
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Object result;
        switch (this.operation) {
            case 0:
                result = MetaEditorDialog.handleCloseClick$lambda$1(this.dialog, (View) obj);
                break;
            // Any code besides 0, such as 1 or -1, reaches the star-counter handler, and each
            // branch casts its argument to View.
            default:
                result = MetaEditorDialog.handleStarCounterClick$lambda$2(this.dialog, (View) obj);
                break;
        }
        return result;
    }
}
