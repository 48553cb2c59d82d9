/*
 * Single-argument callback for RobberyWheelDialog that dispatches on index to one of ten static
 * dialog methods and returns what that method returns. Each case casts obj to the type its method
 * expects.
 */
package com.jalralix.threetiles.wheel.robbery;

import com.jalralix.threetiles.wheel.WheelItem;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class RobberyWheelDialogAction implements Function1 {

    public final int index;
    public final RobberyWheelDialog dialog;

    public RobberyWheelDialogAction(RobberyWheelDialog robberyWheelDialog, int i11) {
        this.index = i11;
        this.dialog = robberyWheelDialog;
    }

    public final Object invoke(Object obj) {
        int index = this.index;
        RobberyWheelDialog robberyWheelDialog = this.dialog;
        switch (index) {
            case 0:
                // Unboxing here and in cases 1, 7 and 8 throws NullPointerException on a null
                // argument, while cases 3 and default hand the Boolean over still boxed.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return RobberyWheelDialog.markTutorialCompletedOnDim(robberyWheelDialog, booleanValue);
            case 1:
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                return RobberyWheelDialog.animateBankruptView(robberyWheelDialog, booleanValue2);
            case 2:
                // The cast is checked only at run time, so an argument of the wrong type for the
                // index fails with ClassCastException.
                return RobberyWheelDialog.startFlyAnimation(robberyWheelDialog, (FlightAnimationInfo) obj);
            case 3:
                return RobberyWheelDialog.updateButtonsEnabled(robberyWheelDialog, (Boolean) obj);
            case 4:
                // The list is passed as a raw List; its element type is not checked here.
                return RobberyWheelDialog.updateExitButtonText(robberyWheelDialog, (List) obj);
            case 5:
                return RobberyWheelDialog.updateWheelItems(robberyWheelDialog, (WheelItemsData) obj);
            case 6:
                return RobberyWheelDialog.rotateToItem(robberyWheelDialog, (WheelItem) obj);
            case 7:
                boolean booleanValue3 = ((Boolean) obj).booleanValue();
                return RobberyWheelDialog.onTutorialResult(robberyWheelDialog, booleanValue3);
            case 8:
                boolean booleanValue4 = ((Boolean) obj).booleanValue();
                return RobberyWheelDialog.notifyTutorialCompleted(robberyWheelDialog, booleanValue4);
            // Reached for 9 and for any index outside 0 to 8.
            default:
                return RobberyWheelDialog.updateAdBadgeVisibility(robberyWheelDialog, (Boolean) obj);
        }
    }
}
