package app.errordialog;

import com.jalralix.threetiles.dialogs.error.SimpleErrorDialog;

/**
 * Fills SimpleErrorDialog's injected members. Hilt_SimpleErrorDialog.inject() casts the component to
 * this type.
 */
public interface SimpleErrorDialogComponent {
    void injectSimpleErrorDialog(SimpleErrorDialog simpleErrorDialog);
}
