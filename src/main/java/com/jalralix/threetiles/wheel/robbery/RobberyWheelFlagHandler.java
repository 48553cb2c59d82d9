/*
 * Forwards a Boolean to the RobberyWheelViewModel. Index 0 goes to updateButtonsFromTutorial and
 * any other index to updateButtonsFromWheelEnabled, and Unit is returned in both cases.
 */
package com.jalralix.threetiles.wheel.robbery;

import androidx.lifecycle.MediatorLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RobberyWheelFlagHandler implements Function1 {

    public final int index;
    public final MediatorLiveData data;
    public final RobberyWheelViewModel model;

    public RobberyWheelFlagHandler(MediatorLiveData mediatorLiveData, RobberyWheelViewModel robberyWheelViewModel, int i11) {
        this.index = i11;
        this.data = mediatorLiveData;
        this.model = robberyWheelViewModel;
    }

    public final Object invoke(Object obj) {
        switch (this.index) {
            case 0:
                RobberyWheelViewModel robberyWheelViewModel = this.model;
                // The value stays boxed, so a null Boolean reaches the view model as null; a
                // non-Boolean argument fails at the cast.
                robberyWheelViewModel.updateButtonsFromTutorial((Boolean) obj);
                return Unit.INSTANCE;
            default:
                RobberyWheelViewModel robberyWheelViewModel2 = this.model;
                robberyWheelViewModel2.updateButtonsFromWheelEnabled((Boolean) obj);
                return Unit.INSTANCE;
        }
    }
}
