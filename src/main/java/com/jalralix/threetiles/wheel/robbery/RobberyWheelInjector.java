/*
 * Lets a component fill a RobberyWheelDialog's members; Hilt_RobberyWheelDialog.inject() calls it.
 */
package com.jalralix.threetiles.wheel.robbery;

public interface RobberyWheelInjector {

    void injectRobberyWheelDialog(RobberyWheelDialog robberyWheelDialog);
}
