/*
 * Serves several values of an AddCellBlinkView from one Function0, chosen by index: 0 gives the
 * blink width in whole pixels, 1 the mask radius as a float, 2 a new paint, and any other index
 * starts the blink.
 */
package com.jalralix.threetiles.view;

import kotlin.jvm.functions.Function0;

import tile.master.connect.matching.game.R;

public final class AddCellBlinkSupplier implements Function0 {

    public final int index;
    public final AddCellBlinkView view;

    public AddCellBlinkSupplier(AddCellBlinkView view, int i11) {
        this.index = i11;
        this.view = view;
    }

    public final Object invoke() {
        int index = this.index;
        AddCellBlinkView view = this.view;
        switch (index) {
            case 0:
                int i11 = 0;
                // getDimensionPixelSize rounds to whole pixels and keeps a nonzero size at least
                // 1, while case 1 keeps the fractional value.
                return Integer.valueOf(view.getResources().getDimensionPixelSize(R.dimen.add_cell_blink_width));
            case 1:
                int i12 = 0;
                return Float.valueOf(view.getResources().getDimension(R.dimen.add_cell_blink_mask_radius));
            case 2:
                return AddCellBlinkView.createPaint(view);
            default:
                return AddCellBlinkView.startBlink(view);
        }
    }
}
