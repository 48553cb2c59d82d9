package com.jalralix.threetiles.win;

/**
 * Declares the injection method through which a GameWinDialog receives its dependencies.
 */
public interface GameWinDialogComponent {

    void injectGameWinDialog(
        GameWinDialog gameWinDialog
    );

}
