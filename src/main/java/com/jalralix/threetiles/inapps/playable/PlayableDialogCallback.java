/*
 * A one-argument callback that routes a value into CustomPlayableDialog, casting the argument to
 * the type the chosen handler expects.
 */
package com.jalralix.threetiles.inapps.playable;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class PlayableDialogCallback implements Function1 {
    
    public final  int kind;
    
    public final  CustomPlayableDialog dialog;
    
    public PlayableDialogCallback ( CustomPlayableDialog customPlayableDialog, int i ) {
        kind = i;
        dialog = customPlayableDialog;
    }

    @Override
    public final Object invoke( final Object obj ) {
        // Kind 0 expects a BonusGrantedEvent; kind 1 expects an Integer, which is unboxed, so a
        // null argument throws; any other kind expects a Map of product info.
        switch (kind) {
            case 0 : {
                return CustomPlayableDialog.access$onSectionInfoReceived(
                    dialog, (BonusGrantedEvent) obj
                );
            }
            case 1 : {
                final int intValue = (Integer) obj;
                return CustomPlayableDialog.access$onRewardClaimed(
                    dialog, intValue
                );
            }
            default : {
                return CustomPlayableDialog.access$onProductsInfoUpdated(
                    dialog, (Map) obj
                );
            }
        }
    }

}
