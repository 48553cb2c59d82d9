/*
 * Declares the one method that injects an InfinityTutorialDialog's fields.
 */
package com.jalralix.threetiles.infinity.tutorial.view;

public interface InfinityTutorialDialogComponent {
    void injectInfinityTutorialDialog(InfinityTutorialDialog infinityTutorialDialog);
}
