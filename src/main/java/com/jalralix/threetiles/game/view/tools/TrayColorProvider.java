/*
 * A callback that reads a color resource from the critical tray helper's context each time it is
 * invoked.
 */
package com.jalralix.threetiles.game.view.tools;

import kotlin.jvm.functions.Function0;

import tile.master.connect.matching.game.R;

public final class TrayColorProvider implements Function0 {
    
    public final  int kind;
    
    public final  CriticalTrayViewHelper helper;
    
    public TrayColorProvider ( CriticalTrayViewHelper criticalTrayViewHelper, int i ) {
        kind = i;
        helper = criticalTrayViewHelper;
    }

    @Override
    public final Object invoke(  ) {
        int color;
        // Kind 0 picks the tray background color, and every other kind falls back to color_3; the
        // int is boxed because Function0 returns an Object.
        switch (kind) {
            case 0 : {
                color = helper.getContext().getColor(R.color.tray_bg);
                break;
            }
            default : {
                color = helper.getContext().getColor(R.color.color_3);
                break;
            }
        }
        return Integer.valueOf(color);
    }

}
