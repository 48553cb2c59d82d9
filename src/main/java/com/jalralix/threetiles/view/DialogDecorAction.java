/*
 * Packs three DialogDecorView actions into one Function0 picked by index: 0 clears the drawables,
 * 1 animates the view visible with no callback, and any other index returns the decor offset in
 * pixels.
 */
package com.jalralix.threetiles.view;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import tile.master.connect.matching.game.R;

public final class DialogDecorAction implements Function0 {

    public final int index;
    public final DialogDecorView decorView;

    public DialogDecorAction(DialogDecorView dialogDecorView, int i11) {
        this.index = i11;
        this.decorView = dialogDecorView;
    }

    public final Object invoke() {
        int index = this.index;
        DialogDecorView dialogDecorView = this.decorView;
        switch (index) {
            case 0:
                int i11 = DialogDecorView.scratch;
                dialogDecorView.clearDrawables();
                // Unit.INSTANCE fills Function0's Object result for the actions that produce no
                // value.
                return Unit.INSTANCE;
            case 1:
                int i12 = DialogDecorView.scratch;
                dialogDecorView.animateVisibility(true, null);
                return Unit.INSTANCE;
            default:
                int i13 = DialogDecorView.scratch;
                // getDimensionPixelOffset truncates the dimension toward zero, unlike
                // getDimensionPixelSize, which rounds.
                return Integer.valueOf(dialogDecorView.getResources().getDimensionPixelOffset(R.dimen.dialog_bg_decor_offset));
        }
    }
}
