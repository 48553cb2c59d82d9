package com.jalralix.threetiles.wheel.robbery

import com.jalralix.threetiles.wheel.WheelItem

data class WheelItemsData (
	val newItems : List<WheelItem>,
	val itemsToUpdate : List<WheelItem>
)
