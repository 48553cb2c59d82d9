package app.pause;

import com.jalralix.threetiles.pause.GamePauseDialog;

/**
 * The generated component implements this to inject GamePauseDialog.
 */
public interface GamePauseDialogComponent {

    void injectGamePauseDialog(
        GamePauseDialog dialog
    );

}
