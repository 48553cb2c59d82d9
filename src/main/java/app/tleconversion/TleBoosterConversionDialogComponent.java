package app.tleconversion;

import com.jalralix.threetiles.tle.conversion.TleBoosterConversionDialog;

/**
 * The generated component implements this to inject TleBoosterConversionDialog.
 */
public interface TleBoosterConversionDialogComponent {

    void injectTleBoosterConversionDialog(
        TleBoosterConversionDialog dialog
    );

}
