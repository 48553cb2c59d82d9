package app.garlalin;

import com.jalralix.threetiles.chest.bonus.view.GarlaLinBoxDialog;

/**
 * The generated component implements this to inject GarlaLinBoxDialog.
 */
public interface GarlaLinBoxDialogComponent {

    void injectGarlaLinBoxDialog(
        GarlaLinBoxDialog dialog
    );

}
