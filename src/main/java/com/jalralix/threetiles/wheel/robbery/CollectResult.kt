/*
 * Result marker used to close the wheel after granting the tray's boosters.
 */
package com.jalralix.threetiles.wheel.robbery

object CollectResult : RobberyWheelSupport()
