/*
 * A callback that forwards to one of two CustomPlayableDialog accessors chosen by kind and returns
 * that accessor's result unchanged.
 */
package com.jalralix.threetiles.inapps.playable;

import kotlin.jvm.functions.Function0;

public final class PlayableDialogAction implements Function0 {
    
    public final  int kind;
    
    public final  CustomPlayableDialog dialog;
    
    public PlayableDialogAction ( CustomPlayableDialog customPlayableDialog, int i ) {
        kind = i;
        dialog = customPlayableDialog;
    }

    @Override
    public final Object invoke(  ) {
        // Kind 0 runs the close request; every other value, not just 1, reads the config argument.
        switch (kind) {
            case 0 : {
                return CustomPlayableDialog.access$onCloseRequested(
                    dialog
                );
            }
            default : {
                return CustomPlayableDialog.access$readConfigArgument(
                    dialog
                );
            }
        }
    }

}
