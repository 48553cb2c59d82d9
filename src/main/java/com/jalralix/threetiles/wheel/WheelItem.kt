/*
 * Sealed parcelable root type that the bankrupt and booster wheel items extend.
 */
package com.jalralix.threetiles.wheel

import android.os.Parcelable

sealed class WheelItem : Parcelable
