/*
 * Groups what one item's flight needs: its tray slot, whether it is already in the tray, the total
 * amount, the item and its view.
 */
package com.jalralix.threetiles.wheel.robbery

import com.jalralix.threetiles.wheel.BoosterWheelItem
import com.jalralix.threetiles.wheel.WheelItemView

data class FlightAnimationInfo (
	val trayIndex : Int,
	val presentInTray : Boolean,
	val totalAmount : Int,
	val wheelItem: BoosterWheelItem,
	val wheelItemView: WheelItemView
)
