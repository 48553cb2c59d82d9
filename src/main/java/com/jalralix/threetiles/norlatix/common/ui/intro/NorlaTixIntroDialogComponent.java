package com.jalralix.threetiles.norlatix.common.ui.intro;

/**
 * Hilt_NorlaTixIntroDialog.inject casts its generated component to this interface.
 */
public interface NorlaTixIntroDialogComponent {
    void injectNorlaTixIntroDialog(NorlaTixIntroDialog dialog);
}
