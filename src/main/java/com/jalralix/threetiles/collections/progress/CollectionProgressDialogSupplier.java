/*
 * Supplies a value on demand from a static method on CollectionProgressDialog chosen by kind. Kind
 * 0 calls puzzleViewsDelegate$lambda$0, and any other kind calls puzzleViewSizeDelegate$lambda$1,
 * each with the stored dialog.
 */
package com.jalralix.threetiles.collections.progress;

public final class CollectionProgressDialogSupplier implements t50.a_2 {

    // Selects which dialog value this instance supplies
    public final int kind;
    public final CollectionProgressDialog dialog;

    public CollectionProgressDialogSupplier(CollectionProgressDialog dialog, int kind) {
        this.kind = kind;
        this.dialog = dialog;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return CollectionProgressDialog.puzzleViewsDelegate$lambda$0(this.dialog);
            default:
                return CollectionProgressDialog.puzzleViewSizeDelegate$lambda$1(this.dialog);
        }
    }
}
