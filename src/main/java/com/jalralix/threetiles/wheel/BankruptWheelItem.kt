/*
 * Parcelable wheel item singleton carrying no data of its own.
 */
package com.jalralix.threetiles.wheel

import kotlinx.parcelize.Parcelize

@Parcelize
data object BankruptWheelItem : WheelItem()
