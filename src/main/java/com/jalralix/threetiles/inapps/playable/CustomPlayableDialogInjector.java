/*
 * Component contract that Hilt_CustomPlayableDialog casts to when injecting a
 * CustomPlayableDialog.
 */
package com.jalralix.threetiles.inapps.playable;

public interface CustomPlayableDialogInjector {
    
    void injectCustomPlayableDialog( CustomPlayableDialog customPlayableDialog );

}
