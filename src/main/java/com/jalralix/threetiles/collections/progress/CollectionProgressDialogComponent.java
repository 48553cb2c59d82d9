/*
 * Declares the one call that Hilt_CollectionProgressDialog.inject() makes on the fragment
 * component it casts to this type.
 */
package com.jalralix.threetiles.collections.progress;

public interface CollectionProgressDialogComponent {
    void injectCollectionProgressDialog(CollectionProgressDialog collectionProgressDialog);
}
