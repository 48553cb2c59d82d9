/*
 * Result marker used to close the robbery wheel without granting rewards.
 */
package com.jalralix.threetiles.wheel.robbery

object CloseResult : RobberyWheelSupport()
