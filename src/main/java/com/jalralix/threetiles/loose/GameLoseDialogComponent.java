/*
 * Declares the injection entry point that Hilt_GameLoseDialog.inject casts its component to.
 */
package com.jalralix.threetiles.loose;

public interface GameLoseDialogComponent {
    void injectGameLoseDialog(GameLoseDialog gameLoseDialog);
}
