/*
 * A callback that returns the tray width in pixels for the tray extension controller: the extended
 * width when kind is 0, the normal width otherwise.
 */
package com.jalralix.threetiles.game.view.tray;

import kotlin.jvm.functions.Function0;

import tile.master.connect.matching.game.R;

public final class TrayWidthProvider implements Function0 {
    
    public final  int kind;
    
    public final  TrayExtensionViewController controller;
    
    public TrayWidthProvider ( TrayExtensionViewController t, int i ) {
        kind = i;
        controller = t;
    }

    @Override
    public final Object invoke(  ) {
        float dimension;
        switch (kind) {
            case 0 : {
                dimension = controller.getContext().getResources().getDimension(R.dimen.tile_tray_width_extended);
                break;
            }
            default : {
                dimension = controller.getContext().getResources().getDimension(R.dimen.tile_tray_width);
                break;
            }
        }
        // getDimension yields a float pixel size, and the cast truncates it toward zero, so 412.75
        // becomes 412.
        return Integer.valueOf((int) dimension);
    }

}
